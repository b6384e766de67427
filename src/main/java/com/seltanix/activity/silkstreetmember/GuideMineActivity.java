package com.seltanix.activity.silkstreetmember;

/**
 * 导游的网页（注册成功、认证、审核结果），与WebViewAndH5Activity相同
 */
public class GuideMineActivity extends WebViewAndH5Activity {
}
