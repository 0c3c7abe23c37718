/*
 * Shows a toast with a custom layout whose two text views carry a size string and a count string;
 * any exception during inflation or display is caught.
 */
package app.device

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import absolutely.kotlin.clean.R
import java.util.Objects

class ToastUtils {
    companion object{
        fun showSizeToast(context: Context, sizeText: String, numberText: String, toastTime: Int) {
            try {
                // 创建toast
                val toast = Toast(context)
                // 获取长 Toast 的 View 布局文件
                val v = LayoutInflater.from(context).inflate(R.layout.toast_layout_size, null)
                // 将布局加载到 Toast 中
                toast.view = v
                // Both ids must exist in toast_layout_size, otherwise findViewById returns null
                // and setting the text throws into the catch.
                val sizeTextView = v.findViewById<TextView>(R.id.tvToastSize)
                val numberTextView = v.findViewById<TextView>(R.id.tvToastNumber)
                sizeTextView.text = sizeText
                numberTextView.text = numberText
                toast.duration = toastTime
                toast.show() //显示Toast
            } catch (e: Exception) {
                Objects.requireNonNull(e.message)
            }
        }
    }
}
