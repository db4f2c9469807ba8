package com.midevio.master.entity.member;

/**
 * 会员信息, onGetMemberInfo 的返回类型
 */
public class JSMasterMemberInfo {
}
