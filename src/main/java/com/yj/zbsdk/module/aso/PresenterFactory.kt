/*
 * A zero-argument factory that builds a new FavoritePresenter on every invocation.
 */
package com.yj.zbsdk.module.aso

import com.yj.zbsdk.module.presenter.FavoritePresenter

internal object PresenterFactory : Function0<FavoritePresenter> {
    override fun invoke(): FavoritePresenter = FavoritePresenter()
}
