// Stand-in for the Xiaomi game-center SDK: the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;
    private final String sessionId;
    private final String unionId;
    private final String nickName;

    public MiAccountInfo(String uid, String sessionId, String unionId, String nickName) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.unionId = unionId;
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }
}
