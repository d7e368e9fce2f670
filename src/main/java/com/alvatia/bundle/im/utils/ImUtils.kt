/*
 * Holds stateless helpers for chat screens: checking links, picking a display name, choosing
 * avatar colours and backgrounds, and turning emoticon codes into characters. Every function sits
 * in the companion object. The link checks build on each other: isTask and isRealWenUrl first
 * require isInsideUrl, which pulls the host out with getHost and matches it through
 * isContainKeywords. random yields indexes 0 to 3, the same range getRandomColor and
 * setImageDrawable map to fixed colours.
 */
package com.alvatia.bundle.im.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.lanvevio.bobowitkey.R
import com.lanvevio.bobowitkey.af.ImSHA1
import com.alvatia.widget.TextImageView
import com.alvatia.bundle.im.cache.ImTargetConversationCache
import com.alvatia.bundle.im.cache.ImUserCache
import com.telnoren.platform.utils.Util
import java.util.Random
import java.util.regex.Pattern

class ImUtils{
    companion object{
        private const val CONST_KEY = "YOUR_CONST_KEY"

        @JvmStatic
        var instance=ImUtils()

         fun random(): Int {
            val random = Random()
            // nextInt(4) returns 0 to 3 inclusive, so a caller never reaches the else colour in
            // getRandomColor.
            return random.nextInt(4)
        }

        /**
         * 是否为http链接
         */
        @JvmStatic
        fun isHttpUrl(url: String): Boolean {
            val regex = "https?://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?"
            return url.matches(regex.toRegex())
        }

        /**
         * 站内地址
         */
        @JvmStatic
        fun isInsideUrl(url: String): Boolean {

            return (isContainKeywords(url, ".alvatia.com") || isContainKeywords(url, ".alvatia.la") || isContainKeywords(url, "zhubiaoju.") || isContainKeywords(url, "zbj.") || isContainKeywords(url, "zbjdev."))
        }

        fun softName(remarkName: String?, brandName: String?, nickName: String?): String {
            // TextUtils.isEmpty is true for both null and "", so remark "" and brand "B" gives
            // "B"; if all three are empty, the result is "".
            return if (!TextUtils.isEmpty(remarkName)) {
                remarkName?:""
            } else if (!TextUtils.isEmpty(brandName)) {
                brandName?:""
            } else if (!TextUtils.isEmpty(nickName)) {
                nickName?:""
            } else {
                ""
            }
        }


        fun getRandomColor(ranId: Int): String {

            // Any index outside 0 to 3 falls back to "#ff6900"; for example, 2 gives "#ff8b7f".
            return when (ranId) {
                1 -> "#ffda91"
                2 -> "#ff8b7f"
                3 -> "#92e1cc"
                0 -> "#7cc9ff"
                else -> "#ff6900"
            }
        }


        fun setConversationListFace(context: Context,name:String?,ranId: Int,state:Int,url:String?,img: TextImageView){
            // state is not used here; name and ranId are passed through to GlideUtils.
            GlideUtils.displayImg(context,img,url,name,ranId)
        }

        private fun isContainKeywords(url: String, insideValue: String): Boolean {
            // "zbj." is a whole label of the host, ".alvatia.com" and "task.telnoren.com" its own domain
            return Util.hostMatches(getHost(url), insideValue.trim('.'))
        }

        private fun getHost(url: String): String {
            return try {
                val uri = Uri.parse(if (url.contains("://")) url else "http://$url")
                val authority = uri.encodedAuthority ?: return ""
                // A missing authority, a backslash in it, or a parse exception all give "", so
                // such links never count as inside.
                if (authority.contains("\\")) "" else (uri.host ?: "")
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * 超标任务
         */
        @JvmStatic
        fun isTask(url: String): Boolean {
            if (!isInsideUrl(url)) {
                return false
            }
            return if (isContainKeywords(url, "task.telnoren.com")) {
                true
            } else false

        }

        /**
         * 判断是否为真实问地址
         * (带有token)
         */
        @JvmStatic
        fun isRealWenUrl(url: String): Boolean {
            if (!isInsideUrl(url)) {
                return false
            }
            //不是问地址
            if (!isContainKeywords(url, "wen.telnoren.com")) {
                return false
            }
            // With no token, or no "-" in it, substring(0, -1) throws and is caught, so timestamp
            // stays "" and the later comparison is false.
            var token = ""
            try {
                token = Uri.parse(url).getQueryParameter("token") ?: ""
            } catch (e: Exception) {
            }

            var timestamp = ""
            try {
                val position = token.indexOf("-")
                timestamp = token.substring(0, position)
            } catch (e: Exception) {
            }

            // Builds "timestamp-zbjId" + CONST_KEY + user_id and hashes it; the link is real only
            // if its token equals "timestamp-" plus that digest.
            val stringBuilder = StringBuilder()
            stringBuilder.append(timestamp)
            stringBuilder.append("-")
            stringBuilder.append(ImTargetConversationCache.instances.zbjId)
            stringBuilder.append(CONST_KEY)
            stringBuilder.append(ImUserCache.instances.user?.user_id)

            val setKey = ImSHA1.getDigestOfString(stringBuilder.toString().toByteArray())

            val checkToken = timestamp + "-" + setKey
            return checkToken == token
        }


        fun setImageDrawable(context: Context,type:Int,state:Int,img: TextImageView){
            //状态为3时只显示默认图片
            if (state==3){
                img.setImageDrawable(context.resources.getDrawable(R.drawable.im_bg_d1d1d1))
            }else{
                // Types outside 0 to 3 leave the current image untouched.
                when(type){
                    0->img.setImageDrawable(context.resources.getDrawable(R.drawable.im_bg_7cc9ff))
                    1->img.setImageDrawable(context.resources.getDrawable(R.drawable.im_bg_92e1cc))

                    2->img.setImageDrawable(context.resources.getDrawable(R.drawable.im_bg_ff8b7f))

                    3->img.setImageDrawable(context.resources.getDrawable(R.drawable.im_bg_ffda91))
                }
            }
        }

         @JvmStatic
         fun getEmotion(content: String): String {
            // Matches codes such as "[/u1F600]". A hex run past Int range, or above 0x10FFFF,
            // makes parseInt or toChars throw, and nothing here catches it.
            val p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]")
            val m = p.matcher(content)
            val sb = StringBuffer()
            while (m.find()) {
                val inthex = Integer.parseInt(m.group(1), 16)
                val cs = Character.toChars(inthex)
                m.appendReplacement(sb, String(cs))
            }
            // appendTail copies the text after the last match, so input with no codes comes back
            // unchanged.
            m.appendTail(sb)
            return sb.toString()
        }
    }

}
