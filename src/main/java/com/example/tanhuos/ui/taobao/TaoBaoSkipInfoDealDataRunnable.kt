/*
 * Passes the string held in a shared Ref to TaobaoUtils.dealData for TaoBaoSkipInfoActivity,
 * reading it only when run.
 */
package com.example.tanhuos.ui.taobao

import com.example.tanhuos.utils.TaobaoUtils
import kotlin.jvm.internal.Ref

class TaoBaoSkipInfoDealDataRunnable(
    private val activity: TaoBaoSkipInfoActivity,
    private val dataString: Ref.ObjectRef<String>
) : Runnable {
    override fun run() {
        TaobaoUtils.instance(activity).dealData(dataString.element)
    }
}
