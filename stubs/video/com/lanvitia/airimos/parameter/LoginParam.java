// Stands in for the video platform SDK's LoginParam: the device server address and account to log in with.
package com.lanvitia.airimos.parameter;

public class LoginParam {
	private String server;
	private int port;
	private String userName;
	private String password;

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
