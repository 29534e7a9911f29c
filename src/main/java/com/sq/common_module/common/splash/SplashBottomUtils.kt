/*
 * Styles the splash screen's loading text and progress bar according to the app code from
 * HttpHeaderUtils. handleBottom stores the views it is given in the object's private fields. It
 * then matches the code string to pick one private handler and afterwards sets every field back to
 * null, so the object keeps no view references between calls. The handlers read those fields
 * instead of taking parameters, so they only work when called inside handleBottom, after the
 * assignments and before the clearing. Colours are passed as hex strings in #RRGGBB or #AARRGGBB
 * form.
 */
package com.sq.common_module.common.splash

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.kt.showView
import com.sq.common_module.common.widget.MyProgressView

/**
 * Holds the splash views in static fields while handleBottom styles them, and lets them go after.
 */
object SplashBottomUtils {
    /**
     * Each of these fields is non-null only while handleBottom is running; outside that call all
     * five are null.
     */
    private var mIvTop: AppCompatImageView? = null
    private var mIvBottom: AppCompatImageView? = null
    private var mTvTop: AppCompatTextView? = null
    private var mTvBottom: AppCompatTextView? = null
    private var myProgress: MyProgressView? = null

    /**
     * Because every view argument is non-null, each handler's mTvTop?.let block always runs during
     * this call.
     */
    fun handleBottom(
        ivBottom: AppCompatImageView,
        tvBottom: AppCompatTextView,
        ivTop: AppCompatImageView,
        tvTop: AppCompatTextView,
        progress: MyProgressView
    ) {
        // These assignments must come before the when below, because the handlers read the fields
        // rather than receiving the views as arguments.
        mIvBottom = ivBottom
        mIvTop = ivTop
        mTvTop = tvTop
        mTvBottom = tvBottom
        myProgress = progress
        // Several app codes share the same splash style
        when (HttpHeaderUtils.getAppCode()) {
            "65000" -> {
                handle65000()
            }

            "65001" -> {
                // Code 65001 reuses the 65005 style, including its blue progress colours and the
                // bus-information label.
                handle65005()
            }

            "65002" -> {
                handle65002()
            }

            "65003" -> {
                handle65003()
            }

            "965004", "065004", "65004" -> {
                handle65004()
            }

            "65005" -> {
                handle65005()
            }

            "65006" -> {
                // Code 65006 reuses the 65000 style, which leaves the colours as laid out and only
                // changes the label.
                handle65000()
            }

            "65008" -> {
                handle65008()
            }

            "65009" -> {
                handle65009()
            }

            "650101", "65010" -> {
                handle65010()
            }

            "65011" -> {
                handle65011()
            }

            "65012" -> {
                handle65012()
            }

            "65013" -> {
                handle65013()
            }

            "65014" -> {
                handle65014()
            }

            "65015" -> {
                handle65015()
            }

            "65016" -> {
                handle65016()
            }

            "65017" -> {
                handle65017()
            }
        }
        // The clearing runs after whichever handler returns. An app code with no branch, such as
        // 65007, leaves the views untouched, but the fields are still cleared.
        mIvBottom = null
        mIvTop = null
        mTvTop = null
        mTvBottom = null
        myProgress = null
    }

    /**
     * This handler only shows the top text and sets it to "Loading..."; it changes neither the
     * text colour nor the progress colours.
     */
    private fun handle65000() {
        mTvTop?.let {
            it.showView()
            it.setText("加载中...")
        }
    }

    /**
     * Unlike handle65005, this leaves the progress bar colours unchanged and only recolours and
     * relabels the text.
     */
    private fun handle65004() {
        mTvTop?.let {
            it.showView()
            it.setTextColor(Color.parseColor("#488AFF"))
            it.setText("正在获取公交信息")
        }
    }

    private fun handle65005() {
        mTvTop?.let {
            it.showView()
            // The progress colours are applied only when mTvTop is non-null, because this call
            // sits inside its let block.
            myProgress?.setProgressColor("#488AFF", "#E8F0FF")
            it.setTextColor(Color.parseColor("#488AFF"))
            it.setText("正在获取公交信息")
        }
    }

    private fun handle65002() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#23D982", "#EDEDED")
            it.setTextColor(Color.parseColor("#000000"))
            it.setText("加载中...")
        }
    }

    private fun handle65003() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#008FFF", "#EDEDED")
            it.setTextColor(Color.parseColor("#000000"))
            it.setText("加载中...")
        }
    }

    private fun handle65008() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#00b3ff", "#EDEDED")
            it.setTextColor(Color.parseColor("#000000"))
            it.setText("加载中...")
        }
    }

    private fun handle65009() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#01A4FF", "#EDEDED")
            it.setTextColor(Color.parseColor("#333333"))
            it.setText("加载中...")
        }
    }

    private fun handle65010() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#00b3ff", "#EDEDED")
            it.setTextColor(Color.parseColor("#000000"))
            it.setText("加载中...")
        }
    }

    private fun handle65011() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#008FFF", "#EDEDED")
            it.setTextColor(Color.parseColor("#008FFF"))
            it.setText("加载中...")

        }
    }

    private fun handle65012() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#0178FF", "#EDEDED")
            it.setTextColor(Color.parseColor("#0178FF"))
            it.setText("加载中...")
        }
    }

    private fun handle65013() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#FF2DB9B0", "#EDEDED")
            // Color.parseColor reads eight hex digits as #AARRGGBB, so the leading FF means fully
            // opaque 2DB9B0.
            it.setTextColor(Color.parseColor("#FF2DB9B0"))
            it.setText("加载中...")

        }
    }

    private fun handle65014() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#FF2EA4FF", "#FFF5F5F5")
            it.setTextColor(Color.parseColor("#FF2EA4FF"))
            it.setText("加载中...")
        }
    }

    private fun handle65015() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#2bb0e1", "#eeeeee")
            it.setTextColor(Color.parseColor("#333333"))
            it.setText("加载中...")
        }
    }

    private fun handle65016() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#00a5ff", "#f6f6f6")
            // This is the same colour as the lowercase progress value above, because
            // Color.parseColor ignores the case of hex digits.
            it.setTextColor(Color.parseColor("#00A5FF"))
            it.setText("加载中...")
        }
    }

    private fun handle65017() {
        mTvTop?.let {
            it.showView()
            myProgress?.setProgressColor("#FF3281FF", "#FFE8F0FF")
            it.setTextColor(Color.parseColor("#FF3281FF"))
            // Like 65004 and 65005, this style shows the bus-information label instead of the
            // generic loading text.
            it.setText("正在获取公交信息")
        }
    }

}
