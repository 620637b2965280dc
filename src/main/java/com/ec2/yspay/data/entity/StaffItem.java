package com.ec2.yspay.data.entity;

import java.io.Serializable;

/**
 * 同一账号下已登录的员工
 */
public class StaffItem implements Serializable {
}
