// Stand-in for Mob's VerifyResult: the tokens and carrier a successful verify hands to the app.
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String opToken, token, operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() { return opToken; }
    public String getToken() { return token; }
    public String getOperator() { return operator; }
}
