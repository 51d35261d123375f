/*
 * Sends a code to the matching loader on TaoBaoSkipInputActivity, chosen by the type argument and
 * by markers found in the text. For type 0 the host checks run in order, so a code holding several
 * markers goes to the first match, and a code matching none does nothing. The other path checks
 * the stored user_level and activity.type before requesting a short URL or opening
 * TaoBaoSkipInfoActivity with an item id.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent

import com.example.tanhuos.utils.PreferencesUtil
import com.example.tanhuos.utils.TaobaoUtils
import com.example.tanhuos.utils.ToolUtil
import com.google.gson.Gson
import com.google.gson.JsonArray

class TaoBaoCodeHandler(private val activity: TaoBaoSkipInputActivity): (Int, String, String) -> Unit {
    override fun invoke(type: Int, code: String, public_time: String) {
        // A type of 0 routes the code by link host; any other value takes the member path below.
        if (type==0){
            if (code.contains(".jd.com")){
                // The repeated contains check always holds here; length>4 keeps substring(0, 4) in
                // range, and only codes starting with http reach getJDHtml, all others fall
                // through to the toast.
                if (code.contains(".jd.com") && code.length>4){
                    if (code.substring(0, 4) == "http") {
                        activity.getJDHtml(code)
                        return
                    }
                }
                ToolUtil.makeToast(activity,"京东链接不可用").show()
            }else if(code.contains("https://m.tb.cn/")){
                // The link is resolved only once TaobaoUtils reports it has loaded; a result equal
                // to the literal "淘口令不可用" is dropped, and anything else goes to
                // requestTaoBaoShortUrl with an empty second argument.
                TaobaoUtils.instance(activity).registerLoadListener ({
                    TaobaoUtils.instance(activity).getCodeWord(code) {
                        if (it != "淘口令不可用"){
                            activity.requestTaoBaoShortUrl(it,"")
                        }
                    }
                })
            }else if (code.contains("yangkeduo.com")){
                if (code.substring(0, 4)=="http"){
                    activity.loadPdd(code)
                }else{
                    ToolUtil.makeToast(activity,"拼多多链接不可用").show()
                }
            }else if (code.contains("damai.")){
                if (code.substring(0, 4)=="http"){
                    activity.loadDaMai(code)
                }else{
                    ToolUtil.makeToast(activity,"大麦链接不可用").show()
                }
            }else if (code.contains("douyin.com")){
                TaobaoUtils.instance(activity).registerLoadListener ({
                    TaobaoUtils.instance(activity).getDouCodeWord(code){
                        val array=Gson().fromJson(it,JsonArray::class.java)
                        activity.loadDouyin(array)
                    }
                })

            }else if (code.contains("jinritemai")&&code.contains("promotion_id")){
                // Decodes only %3D and %26 so the query separators can be found; other escapes are
                // left as they are.
                var url = code.replace("%3D", "=")
                url=url.replace("%26","&")
                if (url.indexOf("promotion_id=") > -1) {
                    // 13 is the length of "promotion_id=": for "a?promotion_id=42&b=1" the rest is
                    // "42&b=1", and the cut at "&" below leaves "42"; text with no "&" after the
                    // id sends no request.
                    var product = url.indexOf("promotion_id=") + 13
                    var productId = url.substring(product)
                    if (productId.indexOf("&") > -1) {
                        var name = "抖音商品"
                        if (productId.indexOf(" ") > -1) {
                            // The name is everything after the first space in the remaining text,
                            // which may run past the "&" cut.
                            name = productId.substring(productId.indexOf(" ") + 1)
                        }
                        val end = productId.indexOf("&")
                        productId = productId.substring(0, end)
                        activity.requestDouyin(productId,name)
                    }
                }
            }
        }else{
            // Non-zero types need a positive stored user_level; otherwise the member prompt is
            // shown.
            if (PreferencesUtil.getFloat("user_level")>0){
                if (activity.type=="3"){
                    activity.getJDHtml(code)
                }else{
                    if (code.contains("http")){
                        activity.requestTaoBaoShortUrl(code,"")
                    }else{
                        val index = code.indexOf("id=")
                        if (index>=0){
                            // Takes what follows the first "id=", up to the next "&".
                            val itemId = code.substring(index + 3).substringBefore("&")
                            val intent = Intent(activity, TaoBaoSkipInfoActivity::class.java)
                            intent.putExtra("itemId",itemId)
                            if (public_time.isNotEmpty()){
                                intent.putExtra("public_time",public_time)
                            }
                            activity.startActivityForResult(intent,1)
                        }
                    }
                }
            }else{
                activity.showMemberInfo()
            }

        }
    }

}
