// Stand-in for TalkingData's player account; calls are logged as TalkingDataGA says.
package com.tendcloud.tenddata;

/**
 * Each setter only logs its arguments with the account ID; no account state is kept or sent.
 */
public class TDGAAccount {
    public enum AccountType {
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountName(String name) {
        TalkingDataGA.log("setAccountName " + accountId + "," + name);
    }

    public void setLevel(int level) {
        TalkingDataGA.log("setLevel " + accountId + "," + level);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("setAccountType " + accountId + "," + type);
    }

    public void setGameServer(String gameServer) {
        TalkingDataGA.log("setGameServer " + accountId + "," + gameServer);
    }
}
