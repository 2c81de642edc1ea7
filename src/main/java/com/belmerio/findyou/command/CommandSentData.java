package com.belmerio.findyou.command;

/**
 * Plain holder for one command's send outcome. time is a boxed Long and stays null until set.
 * id defaults to 0 and both flags default to false.
 */
public class CommandSentData {
	private int id;
	private Long time;
	private String address;
	private String command;
	private boolean sent;
	private boolean canceled;
	
	/* ======================================= */
	/*   SET                                   */
	/* ======================================= */
	public void setId(int id) {
		this.id = id;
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
	
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	
	/* ======================================= */
	/*   GET                                   */
	/* ======================================= */
	
	public int getId() {
		return id;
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
	
	public boolean isCanceled() {
		return canceled;
	}
}
