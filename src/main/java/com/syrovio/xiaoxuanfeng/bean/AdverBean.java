package com.syrovio.xiaoxuanfeng.bean;

//广告位图片Bean;
public class AdverBean {
}
