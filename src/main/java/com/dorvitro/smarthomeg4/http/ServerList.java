package com.dorvitro.smarthomeg4.http;

/**
 * A server the account service names: its alias and name.
 */
public class ServerList {

	private String serverAlias;
	private String serverName;

	public void setServerAlias(String serverAlias) {
		this.serverAlias = serverAlias;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
