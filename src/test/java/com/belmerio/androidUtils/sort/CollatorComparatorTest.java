package com.belmerio.androidUtils.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CollatorComparatorTest {

	@Test
	public void chineseNamesSortInPinyinOrder() {
		List<String> names = Arrays.asList("张三", "北京", "阿姨");
		Collections.sort(names, new CollatorComparator());
		assertEquals(Arrays.asList("阿姨", "北京", "张三"), names);
	}
}
