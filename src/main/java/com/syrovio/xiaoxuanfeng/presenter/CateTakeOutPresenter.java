/*
 * Keeps the view passed to its constructor; calling getMealList sends no request and calls nothing
 * on that view.
 */
package com.syrovio.xiaoxuanfeng.presenter;

import com.syrovio.xiaoxuanfeng.view.Iviews.CateTakeOutViewImp;

public class CateTakeOutPresenter {

    CateTakeOutViewImp cateTakeOutViewImp;

    public CateTakeOutPresenter(CateTakeOutViewImp cateTakeOutViewImp) {
        this.cateTakeOutViewImp = cateTakeOutViewImp;
    }

    public void getMealList()
    {
    }
}
