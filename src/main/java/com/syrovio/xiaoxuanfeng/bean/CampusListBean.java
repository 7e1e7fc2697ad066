package com.syrovio.xiaoxuanfeng.bean;

import java.io.Serializable;

//校园信息bean;
public class CampusListBean implements Serializable {
}
