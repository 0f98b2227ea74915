package com.nirvana.channelagent;

/** An account signed in through the channel, as Accessor.LoginCallBack hands it to the game. */
public class LoginData {
    String accountId;
    String token;
    String timeStamp;

    public void SetAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void SetToken(String token) {
        this.token = token;
    }

    public void SetTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
