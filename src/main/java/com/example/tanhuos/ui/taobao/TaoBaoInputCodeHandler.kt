/*
 * Routes text entered in TaoBaoInputActivity to the matching loader. With type 0 the text is
 * matched by substring against ".jd.com", "m.tb.cn", "yangkeduo.com", "damai.", "douyin.com" and
 * jinritemai promotion links in that order; only the first match is handled. Any other type
 * requires a positive "user_level" preference, else member info is shown. For members, activity
 * type "3" goes to the JD loader, text containing "http" to the Taobao short-URL request, and
 * other text is searched for an "id=" item id that opens TaoBaoInfoActivity.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent
import com.example.tanhuos.utils.PreferencesUtil
import com.example.tanhuos.utils.TaobaoUtils
import com.example.tanhuos.utils.ToolUtil
import com.google.gson.Gson
import com.google.gson.JsonArray

class TaoBaoInputCodeHandler(private val activity : TaoBaoInputActivity) : (Int, String, String) -> Unit {
    override fun invoke(type: Int, code: String, publicTime: String) {
        if(type == 0){
            if(code.contains(".jd.com")){
                // The outer branch already guarantees ".jd.com", so this only rejects text that
                // does not start with "http".
                if(!(code.contains(".jd.com") && code.length > 4 && code.substring(0,4) == "http")){
                    ToolUtil.makeToast(activity,"京东链接不可用").show()
                    return
                }
                activity.getJDHtml(code)
            }else if(code.contains("https://m.tb.cn/")){
                // getCodeWord is called only from inside the listener registered on TaobaoUtils; a
                // result equal to the failure text is dropped.
                TaobaoUtils.instance(activity).registerLoadListener {
                    TaobaoUtils.instance(activity).getCodeWord(code) {
                        if (it != "淘口令不可用") {
                            activity.requestTaoBaoShortUrl(it, "")
                        }
                    }
                }
            }else if(code.contains("yangkeduo.com")){
                if(code.substring(0,4) == "http"){
                    activity.loadPdd(code)
                }else{
                    ToolUtil.makeToast(activity,"拼多多链接不可用").show()
                }
            }else if(code.contains("damai.")){
                if(code.substring(0,4) == "http"){
                    activity.loadDaMai(code)
                }else{
                    ToolUtil.makeToast(activity,"大麦链接不可用").show()
                }
            }else if(code.contains("douyin.com")){
                TaobaoUtils.instance(activity).registerLoadListener {
                    TaobaoUtils.instance(activity).getDouCodeWord(code) {
                        // The Douyin result string is parsed as a JSON array before loadDouyin
                        // gets it.
                        val data = Gson().fromJson(it, JsonArray::class.java)
                        activity.loadDouyin(data)
                    }
                }
            } else if(code.contains("jinritemai") && code.contains("promotion_id")){
                //抖音分享链接，取出promotion_id和商品名
                val realUrl = code.replace("%3D", "=").replace("%26", "&")
                if(realUrl.indexOf("promotion_id=") > -1){
                    // 13 is the length of "promotion_id=". For "a?promotion_id=77&x=1 Shoes",
                    // proInfo is "77&x=1 Shoes", promotionId "77" and name "Shoes".
                    val index = realUrl.indexOf("promotion_id=") + 13
                    var proInfo = realUrl.substring(index)
                    // Without an "&" after the id nothing is requested.
                    if(proInfo.indexOf("&") > -1){
                        var name = ""
                        // The name is all text after the first space; with no space a fixed
                        // default name is used.
                        if(proInfo.indexOf(" ") > -1){
                            val nIndex = proInfo.indexOf(" ") +1
                            name = proInfo.substring(nIndex)
                        }else{
                            name = "抖音商品"
                        }

                        val index = proInfo.indexOf("&")
                        val promotionId = proInfo.substring(0,index)
                        activity.requestDouyin(promotionId,name)
                    }
                }
            }
        }else{
            //输入淘口令、分享口令处理
            if(PreferencesUtil.getFloat("user_level") > 0){
                if(activity.type == "3"){
                    activity.getJDHtml(code)
                }else{
                    if(code.contains("http")){
                        activity.requestTaoBaoShortUrl(code, "")
                    }else{
                        // The item id runs from the first "id=" to the next "&", so "x?id=42&b=1"
                        // gives "42".
                        val index = code.indexOf("id=")
                        // Text without "id=" is ignored with no message; publicTime is attached
                        // only when non-empty.
                        if (index >= 0) {
                            val itemId = code.substring(index + 3).substringBefore("&")
                            val intent = Intent(activity, TaoBaoInfoActivity::class.java)
                            intent.putExtra("itemId", itemId)
                            if(publicTime.isNotEmpty()){
                                intent.putExtra("public_time", publicTime)
                            }
                            activity.startActivityForResult(intent, 1)
                        }
                    }
                }
            }else{
                activity.showMemberInfo()
            }
        }

    }

}
