package com.tortemex.ro.nbsdku;

/**
 * The JSON key read by outMap is roleCreateTime, not this spelling.
 */
class RoleInfo {
    String serverId    ;//区服id
    String serverName  ;//区服名称
    String roleId      ;//角色id
    String roleName    ;//角色名称
    String roleLevel   ;//角色等级
    String roleCreatTime;//角色创建时间
    String cpUid       ;//cpuid
}
