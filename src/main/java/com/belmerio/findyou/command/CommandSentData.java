package com.belmerio.findyou.command;

/**
 * Plain holder for one command's send outcome. time is a boxed Long and stays null until set.
 * resultCode defaults to 0 and both flags default to false.
 */
public class CommandSentData {
	private int resultCode;
	private Long time;
	private String address;
	private String command;
	private boolean sent;
	private boolean regular;
	
	/* ======================================= */
	/*   SET                                   */
	/* ======================================= */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	public void setTime(Long time) {
		this.time = time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public void setCommand(String command) {
		this.command = command;
	}
	
	public void setRegular(boolean regular) {
		this.regular = regular;
	}
	
	/* ======================================= */
	/*   GET                                   */
	/* ======================================= */
	
	public int getResultCode() {
		return resultCode;
	}

	public String getAddress() {
		return address;
	}

	public String getCommand() {
		return command;
	}
	
	public Long getTime() {
		return time;
	}

	public boolean isSent() {
		return sent;
	}
	
	public boolean isRegular() {
		return regular;
	}
}
