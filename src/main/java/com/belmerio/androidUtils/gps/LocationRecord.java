/*
 * Holds one location fix and converts it between a Baidu BDLocation, several semicolon-separated
 * text forms and Java serialization. The BDLocation constructor fills the fields from a live fix.
 * The String constructor reads the key=value form that toString writes. parseFormatted reads
 * either the positional form from toCompactString or a four-field marker record from toLnfString,
 * toTotString or toLffString. The has flags record which optional values are real and decide which
 * of them the writers emit.
 */
package com.belmerio.androidUtils.gps;

import android.location.LocationManager;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录位置信息
 * 
 */
@SuppressWarnings("serial")
public class LocationRecord implements Serializable {
	/** 经纬度 **/
	private double longitude, latitude;
	/** 高度 **/
	private double altitude;
	/** 时间戳 **/
	private long timestamp;
	/** 精度 **/
	private float radius;
	/** 速度 **/
	private float speed;
	/** 定位来源 **/
	private String provider;
	/** 地址 **/
	private String address;
	/** 卫星个数 **/
	private int satelliteNumber;
	/** 运营商类型 **/
	private int operators;
	/** 方向 **/
	private float direction;
	/** 是否失败 **/
	private boolean failed;
	/** 缓存定位 **/
	private boolean cached;
	/** LNF记录 **/
	private boolean lnfFormat;
	/** TOT记录 **/
	private boolean totFormat;
	/** LFF记录 **/
	private boolean lffFormat;
	/** gen标记 **/
	private boolean generated;
	/** nen标记 **/
	private boolean encrypted;

	/**
	 * Set from the BDLocation or when the matching key appears in a key=value record; toString
	 * writes alt, rds, spd, addr and sln only when the matching flag is true, and toCompactString
	 * uses hasRadius and hasSpeed to choose its r and s flags.
	 */
	private boolean hasAddress;
	private boolean hasAltitude;
	private boolean hasRadius;
	private boolean hasSpeed;
	private boolean hasSatellites;

	/**
	 * Address parts, copied from the BDLocation or read from the prv, dst, cty, ctc, str, stn and
	 * flr keys; toString writes each of them unconditionally.
	 */
	private String province;
	private String district;
	private String city;
	private String cityCode;
	private String street;
	private String streetNumber;
	private String floor;

	/**
	 * Set to 1 only by the BDLocation constructor; the other paths leave it 0, and none of the
	 * string writers emits it.
	 */
	private int version;

	/**
	 * Leaves every field at its default, ready to be filled by parseFormatted.
	 */
	public LocationRecord() {

	}

	/**
	 * 标准协议
	 */
	public LocationRecord(BDLocation l) {
		version = 1;
		// A fix with no time string is treated as failed: timestamp becomes the current time,
		// provider becomes UN and no other field is copied, so the coordinates stay 0.
		String timeStr = l.getTime();
		if (timeStr == null) {
			timestamp = System.currentTimeMillis();
			failed = true;
			provider = "UN";
		} else {
			try {
				// The time is read in the device's default time zone; a string that does not match
				// the pattern takes the same failed path as a missing one and returns before any
				// other field is copied.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(timeStr);
				timestamp = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				timestamp = System.currentTimeMillis();
				failed = true;
				provider = "UN";
				return;
			}
			address = l.getAddrStr();
			altitude = l.getAltitude();
			direction = l.getDirection();
			hasAddress = l.hasAddr();
			hasAltitude = l.hasAltitude();
			hasRadius = l.hasRadius();
			hasSatellites = l.hasSateNumber();
			hasSpeed = l.hasSpeed();
			latitude = l.getLatitude();
			longitude = l.getLongitude();
			operators = l.getOperators();
			province = l.getProvince();
			district = l.getDistrict();
			city = l.getCity();
			cityCode = l.getCityCode();
			street = l.getStreet();
			streetNumber = l.getStreetNumber();
			floor = l.getFloor();

			// Each listed location type maps to a provider name, and type 68 maps to ofnf; a cache
			// fix also sets cached, and any unlisted type leaves provider null and sets lffFormat,
			// which makes isRegularFormat and isPlainFormat return false.
			if (l.getLocType() == BDLocation.TypeGpsLocation) {
				provider = LocationManager.GPS_PROVIDER;
			} else if (l.getLocType() == BDLocation.TypeNetWorkLocation) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else if (l.getLocType() == BDLocation.TypeCacheLocation) {
				provider = "ccp";
				cached = true;
			} else if (l.getLocType() == BDLocation.TypeOffLineLocation) {
				provider = "ofl";
			} else if (l.getLocType() == 68) {
				provider = "ofnf";
			} else if (l.getLocType() == BDLocation.TypeNone) {
				provider = "UN";
			} else {
				lffFormat = true;
			}
			radius = l.getRadius();
			satelliteNumber = l.getSatelliteNumber();
			speed = l.getSpeed();
		}
	}

	/**
	 * Reads the key=value form that toString writes; a null record leaves every field at its
	 * default.
	 */
	public LocationRecord(String record) {
		parseLegacy(record);
	}

	/**
	 * 获取位置分隔字符串后的序号位置
	 * 
	 * @param flags
	 * @param flag
	 * @param offset
	 * @return
	 */
	private int indexAfter(String flags, String flag, int offset) {
		// Returns the position of the first flag in flags plus offset, or -1 if absent. For example,
		// "or" with "r" and 5 gives 6.
		int index = flags.indexOf(flag);
		if (index < 0) {
			return -1;
		}
		return index + offset;
	}

	/**
	 * 旧协议
	 * 
	 * @param record
	 */
	private void parseLegacy(String record) {
		if (record == null) {
			return;
		}

		// 根据分隔划分记录
		lnfFormat = record.startsWith("LNF");
		totFormat = record.startsWith("TOT");
		lffFormat = record.startsWith("LFF");
		// The prefix flags are set before the loop; for a marker record such as LNF;123;1;0 the
		// first token is LNF, so the loop stops at once and only lnfFormat is set.
		String[] records = record.split(";");
		try {
			for (String r : records) {
				// Parsing stops, keeping every field read so far, at a marker token or at any part
				// that does not split into exactly one key and one value, such as an empty part or
				// a value that itself holds an equals sign.
				if ("LNF".equals(r) || "TOT".equals(r) || "LFF".equals(r)) {
					break;
				}
				String[] values = r.split("=");
				if (values.length != 2) {
					break;
				}

				// Keys may come in any order and unknown keys are skipped, while a repeated key
				// overwrites the earlier value; only alt, rds, spd, addr and sln also set their
				// has flags, and gen, nen and cch count as true only for the value 1.
				if ("lng".equals(values[0])) {
					longitude = Double.valueOf(values[1]);
				} else if ("lat".equals(values[0])) {
					latitude = Double.valueOf(values[1]);
				} else if ("alt".equals(values[0])) {
					altitude = Double.valueOf(values[1]);
					hasAltitude = true;
				} else if ("rds".equals(values[0])) {
					radius = Float.valueOf(values[1]);
					hasRadius = true;
				} else if ("spd".equals(values[0])) {
					speed = Float.valueOf(values[1]);
					hasSpeed = true;
				} else if ("tm".equals(values[0])) {
					timestamp = Long.valueOf(values[1]);
				} else if ("pvr".equals(values[0])) {
					provider = values[1];
				} else if ("addr".equals(values[0])) {
					address = values[1];
					hasAddress = true;
				} else if ("sln".equals(values[0])) {
					satelliteNumber = Integer.valueOf(values[1]);
					hasSatellites = true;
				} else if ("opr".equals(values[0])) {
					operators = Integer.valueOf(values[1]);
				} else if ("dir".equals(values[0])) {
					direction = Float.valueOf(values[1]);
				} else if ("prv".equals(values[0])) {
					province = values[1];
				} else if ("dst".equals(values[0])) {
					district = values[1];
				} else if ("cty".equals(values[0])) {
					city = values[1];
				} else if ("ctc".equals(values[0])) {
					cityCode = values[1];
				} else if ("str".equals(values[0])) {
					street = values[1];
				} else if ("stn".equals(values[0])) {
					streetNumber = values[1];
				} else if ("flr".equals(values[0])) {
					floor = values[1];
				} else if ("gen".equals(values[0])) {
					generated = Integer.valueOf(values[1]) == 1;
				} else if ("nen".equals(values[0])) {
					encrypted = Integer.valueOf(values[1]) == 1;
				} else if ("cch".equals(values[0])) {
					cached = Integer.valueOf(values[1]) == 1;
				}
			}
		} catch (Exception e) {
			// A malformed number ends parsing here, so fields before it keep their parsed values
			// and later ones keep their previous values.
			e.printStackTrace();
		}
	}

	public void setGenerated(boolean generated) {
		this.generated = generated;
	}

	public boolean isFailed() {
		return failed;
	}

	/**
	 * 格式化（非标准）
	 */
	public boolean parseFormatted(String content) {
		// Returns true only when the record has the expected shape and every number parses; on
		// false, any field set before the failure keeps its new value, including the three prefix
		// flags.
		boolean parsed = false;
		if (content == null) {
			return false;
		}

		// 根据分隔划分记录
		lnfFormat = content.startsWith("LNF");
		totFormat = content.startsWith("TOT");
		lffFormat = content.startsWith("LFF");
		String[] records = content.split(";");
		int length = records.length;
		// Both forms need at least four fields, and a marker record needs exactly four: prefix,
		// time, generated and encrypted, as the three marker writers produce them.
		if (length < 4) {
			return false;
		}

		try {
			if (lnfFormat || totFormat || lffFormat) {
				if (length != 4) {
					return false;
				}
				timestamp = Long.valueOf(records[1]);
				generated = Integer.valueOf(records[2]) == 1;
				encrypted = Integer.valueOf(records[3]) == 1;
				parsed = true;
			} else {
				// The compact form has longitude, latitude, time and provider at positions 0 to 3,
				// an optional flag string at 4, and the flagged values from position 5 in the
				// order o, r, d, s.
				int directionIndex = -1;
				int operatorsIndex = -1;
				int radiusIndex = -1;
				int speedIndex = -1;
				for (int i = 0; i < length; i++) {
					String r = records[i];
					switch (i) {
					case 0:
						longitude = Double.valueOf(r);
						break;
					case 1:
						latitude = Double.valueOf(r);
						break;
					case 2:
						timestamp = Long.valueOf(r);
						break;
					case 3:
						provider = r;
						break;
					// Flags and values share the same o, r, d, s order, so a flag's place in the
					// flag string plus 5 is its value's position; for a GPS fix with radius and
					// speed the tail is rds;25;90;3.5, giving radius at 5, direction at 6 and
					// speed at 7.
					case 4:
						// 判断r是否包含子字符串,即d,o,r,s的序号，因为默认含有前四个，所以i值从4开始
						directionIndex = indexAfter(r, "d", 5);
						operatorsIndex = indexAfter(r, "o", 5);
						radiusIndex = indexAfter(r, "r", 5);
						speedIndex = indexAfter(r, "s", 5);
					// Case 4 falls through to here; no index can be 4, so the flag string itself
					// is never read as a value.
					default:
						// 如果i的值等于d,o,r,s的序号，则取该序号之后的值
						if (directionIndex == i) {
							direction = Float.valueOf(r);
						} else if (operatorsIndex == i) {
							operators = Integer.valueOf(r);
						} else if (radiusIndex == i) {
							radius = Float.valueOf(r);
						} else if (speedIndex == i) {
							speed = Float.valueOf(r);
						}
					}
				}
				parsed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parsed;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public double getLatitude() {
		return latitude;
	}

	public long getTime() {
		return timestamp;
	}

	public boolean isGenerated() {
		return generated;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public String getProvider() {
		return provider;
	}

	public boolean isGps() {
		return LocationManager.GPS_PROVIDER.equals(provider);
	}

	public float getDirection() {
		return direction;
	}

	public int getOperators() {
		return operators;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public boolean isLnf() {
		return lnfFormat;
	}

	public boolean isTot() {
		return totFormat;
	}

	/**
	 * True only for the GPS and network providers, so cache, offline, UN and null providers all
	 * count as not located.
	 */
	public boolean isLocated() {
		return LocationManager.GPS_PROVIDER.equals(provider)
				|| LocationManager.NETWORK_PROVIDER.equals(provider);
	}

	/**
	 * Differs from isPlainFormat only in also excluding a record whose BDLocation had no usable
	 * time.
	 */
	public boolean isRegularFormat() {
		return !isLnf() && !isTot() && !isLff() && !isFailed();
	}

	public boolean isLff() {
		return lffFormat;
	}

	public boolean isPlainFormat() {
		return !isLnf() && !isTot() && !isLff();
	}

	/**
	 * 构造紧凑格式字符串
	 * 
	 * @return
	 */
	public String toCompactString() {
		// Builds the positional form that parseFormatted reads; with none of the four optional
		// values it ends right after the provider, and for a network fix without radius or speed
		// it ends with the flag o and then the operator value.
		StringBuilder builder = new StringBuilder();
		builder.append(longitude).append(";").append(latitude).append(";")
				.append(timestamp).append(";").append(provider);

		// Operators are written only for network fixes and direction only for GPS fixes, whatever
		// their values; radius and speed follow their has flags.
		boolean opr = LocationManager.NETWORK_PROVIDER.equals(provider);
		boolean rds = hasRadius;
		boolean dir = LocationManager.GPS_PROVIDER.equals(provider);
		boolean spd = hasSpeed;
		if (opr || rds || dir || spd) {
			builder.append(";");
			if (opr) {
				builder.append("o");
			}
			if (rds) {
				builder.append("r");
			}
			if (dir) {
				builder.append("d");
			}
			if (spd) {
				builder.append("s");
			}

			// 如果o,r,d,s有一个为true,则存储"value1;value2...."的字符形式
			if (opr) {
				builder.append(";").append(operators);
			}
			if (rds) {
				// Radius and direction are cut to whole numbers, so a radius of 25.8 is written as
				// 25 and read back as 25.0.
				builder.append(";").append((int) radius);
			}
			if (dir) {
				builder.append(";").append((int) direction);
			}
			if (spd) {
				// Speed is written with a decimal point, whatever the default locale, so that
				// parseFormatted reads it back. At most two decimals are kept, so 3.456 becomes 3.46.
				NumberFormat format = NumberFormat.getInstance(Locale.US);
				format.setMaximumFractionDigits(2);
				builder.append(";").append(format.format(speed));
			}
		}
		return builder.toString();
	}

	/**
	 * 构造LNF记录
	 * 
	 * @return
	 */
	public String toLnfString() {
		// Writes the four-field marker record that parseFormatted reads back into time, generated
		// and encrypted, for example LNF;123;1;0.
		StringBuilder builder = new StringBuilder();
		builder.append("LNF").append(";").append(getTime()).append(";")
				.append(generated ? 1 : 0).append(";")
				.append(encrypted ? 1 : 0);
		return builder.toString();
	}

	@Override
	public String toString() {
		// Writes each key that parseLegacy reads, the optional ones only when their has flag is
		// set; a null provider is written as UN.
		StringBuilder builder = new StringBuilder();
		// 向building依次添加如下字符
		builder.append("lng").append("=").append(this.longitude).append(";")
				.append("lat").append("=").append(this.latitude).append(";")
				.append("tm").append("=").append(this.timestamp).append(";")
				.append("pvr").append("=")
				.append((this.provider == null) ? "UN" : this.provider)
				.append(";").append("opr").append("=").append(this.operators)
				.append(";").append("dir").append("=").append(this.direction)
				.append(";").append("prv").append("=").append(this.province)
				.append(";").append("dst").append("=").append(this.district)
				.append(";").append("cty").append("=").append(this.city)
				.append(";").append("ctc").append("=").append(this.cityCode)
				.append(";").append("str").append("=").append(this.street)
				.append(";").append("stn").append("=").append(this.streetNumber)
				.append(";").append("flr").append("=").append(this.floor)
				.append(";").append("gen").append("=")
				.append(this.generated ? 1 : 0).append(";").append("nen")
				.append("=").append(this.encrypted ? 1 : 0).append(";")
				.append("cch").append("=").append(this.cached ? 1 : 0)
				.append(";");

		// 当hasAltitude==true时，向builder添加海拔的值
		if (this.hasAltitude) {
			builder.append("alt").append("=").append(this.altitude).append(";");
		}
		// 当hasRadius==true时，向builder添加精度的值
		if (this.hasRadius) {
			builder.append("rds").append("=").append(this.radius).append(";");
		}
		// 当hasSpeed==true时，向builder添加速率的值
		if (this.hasSpeed) {
			builder.append("spd").append("=").append(this.speed).append(";");
		}
		// 当hasAddress==true时，向builder添加地址的值
		if (this.hasAddress) {
			builder.append("addr").append("=").append(this.address).append(";");
		}
		// 当hasSatellites==true时，向builder添加卫星的值
		if (hasSatellites) {
			builder.append("sln").append("=").append(satelliteNumber).append(";");
		}
		return builder.toString();
	}

	/**
	 * 构建TOT记录
	 * 
	 * @return
	 */
	public String toTotString() {
		// Same four-field layout as toLnfString; only the prefix differs, which parseFormatted
		// uses to set totFormat.
		StringBuilder builder = new StringBuilder();
		builder.append("TOT").append(";").append(getTime()).append(";")
				.append(generated ? 1 : 0).append(";")
				.append(encrypted ? 1 : 0);
		return builder.toString();
	}

	/**
	 * 构建LFF记录
	 * 
	 * @return
	 */
	public String toLffString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LFF").append(";").append(getTime()).append(";")
				.append(generated ? 1 : 0).append(";")
				.append(encrypted ? 1 : 0);
		return builder.toString();
	}
}
