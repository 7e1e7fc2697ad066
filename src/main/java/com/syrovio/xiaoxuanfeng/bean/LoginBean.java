package com.syrovio.xiaoxuanfeng.bean;

/**
 * The login reply: the token sent as the APP_TOKEN header and the member's data.
 */
public class LoginBean {

    private String APP_TOKEN;
    private MemberInfoBean memberInfo;

    public String getAPP_TOKEN() {
        return APP_TOKEN;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public static class MemberInfoBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
