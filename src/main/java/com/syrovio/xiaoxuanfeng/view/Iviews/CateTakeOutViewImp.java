package com.syrovio.xiaoxuanfeng.view.Iviews;

//外卖
public interface CateTakeOutViewImp {
}
