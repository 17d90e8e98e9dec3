package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's signed-in user. */
public class SFOnlineUser {
	private final String channelUserId, token, productCode, channelId;

	public SFOnlineUser(String channelUserId, String token, String productCode, String channelId) {
		this.channelUserId = channelUserId;
		this.token = token;
		this.productCode = productCode;
		this.channelId = channelId;
	}

	public String getChannelUserId() { return channelUserId; }
	public String getToken() { return token; }
	public String getProductCode() { return productCode; }
	public String getChannelId() { return channelId; }
}
