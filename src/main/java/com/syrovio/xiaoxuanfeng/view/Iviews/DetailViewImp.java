package com.syrovio.xiaoxuanfeng.view.Iviews;

//接口
public interface DetailViewImp {
}
