/*
 * Settings screen that shows four notification switches and an optional button. Each switch is
 * stored as an int in the "setting_talravan_sport" preferences. initData reads stored values into
 * the switches and their ON/OFF labels, then decides whether the rlvTv row is shown from JSON in
 * ConfigUtil.jpushKey. initListener attaches the listeners afterwards, so setting the switches
 * during init does not call changeSetting; later toggles write back through changeSetting. The
 * button closes this screen and loads tv_url in MainActivity's web view.
 */
package com.talravan.sport.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talravan.sport.BaseApplication
import com.talravan.sport.databinding.ActivityConfigBinding
import com.talravan.sport.util.ConfigUtil
import org.json.JSONObject

class ConfigActivity : AppCompatActivity() {

    lateinit var binding:ActivityConfigBinding
    /**
     * Filled by initData from ConfigUtil.jpushKey; tv_url is what btnTv loads.
     */
    var tv_enable:Boolean = false
    var tv_url:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initListener()
    }

    private fun initData() {
        initSetting("notify_talravan_sport_new_version",binding.swNewVersion,binding.tipsNewVersion)
        initSetting("notify_talravan_sport_switch",binding.swNotify,binding.tipsNotify)
        initSetting("notify_talravan_sport_gg",binding.swGg,binding.tipsGg)
        initSetting("notify_talravan_sport_update",binding.swUpdate,binding.tipsUpdate)
        // With an empty key, rlvTv keeps whatever visibility the layout gives it.
        if(TextUtils.isEmpty(ConfigUtil.jpushKey)){
            tv_enable = false
        }else{
            try {
                // A malformed string, a missing "tv_enable", or a missing "tv_url" while enabled
                // all throw and land in the catch, which hides the row.
                val jsonObject = JSONObject(ConfigUtil.jpushKey)
                tv_enable = jsonObject.getBoolean("tv_enable")
                if(tv_enable){
                    tv_url = jsonObject.getString("tv_url")
                    if(!TextUtils.isEmpty(tv_url)){
                        binding.rlvTv.visibility = View.VISIBLE
                    }else{
                        binding.rlvTv.visibility = View.GONE
                    }
                }else{
                    binding.rlvTv.visibility = View.GONE
                }
            }catch (e:Exception){
                tv_enable = false
                binding.rlvTv.visibility = View.GONE
            }
        }
    }

    /**
     * Stored values mean 0 unset, 1 on, 2 off. An unset key is written as 1, so each switch starts
     * on: a fresh install reads 0, stores 1, and shows checked with "ON".
     */
    private fun initSetting(name: String, swView: Switch, tipsView: TextView) {
        val sharedPreferences = getSharedPreferences("setting_talravan_sport", Context.MODE_PRIVATE)
        var temp = sharedPreferences.getInt(name,0)
        if(temp==0){
            sharedPreferences.edit()
                .putInt(name,1)
                .apply()
            temp = 1
        }else{
            temp = sharedPreferences.getInt(name,0)
        }
        // Any value other than 1, such as 2, shows unchecked and "OFF".
        swView.isChecked = temp == 1
        tipsView.text = if (temp == 1) "ON" else "OFF"
    }

    /**
     * Writes 1 for checked and 2 for unchecked, never 0, so initSetting will not reset a
     * switched-off setting back to on.
     */
    private fun changeSetting(isChecked: Boolean,name: String,tips: TextView) {
        val sharedPreferences = getSharedPreferences("setting_talravan_sport", Context.MODE_PRIVATE)
        if(isChecked){
            sharedPreferences.edit()
                .putInt(name,1)
                .apply()
        }else{
            sharedPreferences.edit()
                .putInt(name,2)
                .apply()
        }
        tips.text = if (isChecked) "ON" else "OFF"
    }

    private fun initListener() {
        // Returning true consumes every touch. ACTION_DOWN dims the icon, and ACTION_UP restores
        // it and closes the screen.
        binding.ivBack.setOnTouchListener { _, event ->
            binding.ivBack.performClick()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ivBack.alpha = 0.2f
                }
                MotionEvent.ACTION_UP -> {
                    binding.ivBack.alpha = 1.0f
                    finish()
                }
            }
            true
        }
        binding.swNewVersion.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_talravan_sport_new_version",binding.tipsNewVersion)
        }
        binding.swNotify.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_talravan_sport_switch",binding.tipsNotify)
        }
        binding.swGg.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_talravan_sport_gg",binding.tipsGg)
        }
        binding.swUpdate.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_talravan_sport_update",binding.tipsUpdate)
        }
        // After finishing, the load runs on MainActivity's UI thread only if
        // BaseApplication.mainActivity is set. tv_url may still be empty if the row was not hidden
        // by initData.
        binding.btnTv.setOnClickListener {
            finish()
            if(BaseApplication.mainActivity!=null){
                BaseApplication.mainActivity!!.runOnUiThread {
                    BaseApplication.mainActivity!!.binding.webContent.loadUrl(tv_url)
                }
            }
        }
    }
}
