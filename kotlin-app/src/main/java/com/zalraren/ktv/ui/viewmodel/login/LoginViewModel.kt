/*
 * Runs the login network calls (SMS code, country dialing codes, password login, code login,
 * camera login) and reports each outcome through a callback. Each public method launches on
 * mUiScope and calls a private suspend wrapper. The wrapper switches to Dispatchers.IO and
 * delegates to the repository, and the callback then runs back in the launching scope. Anything
 * thrown during the request is swallowed by runCatching, which leaves the result null. A request
 * counts as successful only when status_code equals the string "200".
 */
package com.zalraren.ktv.ui.viewmodel.login

import com.alibaba.fastjson.JSON
import com.zalraren.ktv.ui.viewmodel.login.entity.CountryAreaEntity
import com.zalraren.ktv.ui.viewmodel.login.entity.LoginCameraEntity
import com.zalraren.ktv.ui.viewmodel.login.repository.LoginRepository
import com.zalraren.ktv.user.TokenUserInfoEntity
import com.dorrenor.base.BaseResultData
import com.dorrenor.base.BaseViewModel
import com.dorrenor.interfaces.CallBack
import com.dorrenor.interfaces.HttpCallBack
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel constructor(private val repository: LoginRepository) : BaseViewModel() {

    /**
     * 发送验证码
     */
    fun sendSms(map: Map<String, String>, callBack: LoginCallBack) {
        mUiScope.launch {
            var data: BaseResultData<String>? = null
            kotlin.runCatching {
                getSendSms(map)
            }.onSuccess { result ->
                data = result
            }
            // If the call threw or the response had no msg, the fixed fallback text is sent, and
            // the success flag is false whenever data is null. For example, a network exception
            // yields callSmsBack(null, fallback, false).
            callBack.callSmsBack(null, data?.msg ?: "请求错误，请稍后重试", data?.status_code == "200")
        }
    }

    /**
     * 国家区号回调
     */
    fun countryArea(map: Map<String, String>, callBack: CallBack<List<CountryAreaEntity>>) {
        mUiScope.launch {
            var jsonData: String? = null
            kotlin.runCatching {
                getCountryArea(map)
            }.onSuccess { result ->
                jsonData = result
            }
            // A null or unparseable body is handled inside getCountryData, so the callback always
            // gets a list, possibly empty, and never null.
            val listChar = getCountryData(jsonData)
            callBack.callBack(listChar)
        }
    }

    /**
     * 密码登录回调
     */
    fun passwordLogin(map: Map<String, String>,
                      callBack: HttpCallBack<TokenUserInfoEntity>) {
        mUiScope.launch {
            var data: BaseResultData<TokenUserInfoEntity>? = null
            kotlin.runCatching {
                getPasswordLoginLogin(map)
            }.onSuccess { result ->
                data = result
            }

            // Unlike sendSms and codeLogin, no fallback message is supplied here, so msg can reach
            // the callback as null.
            callBack.callBack(
                data?.data,
                data?.msg,
                data?.status_code == "200"
            )
        }
    }

    fun loginCamera(callBack: LoginCallBack?) {
        // The common parameters are read on the calling thread before launching. Signing happens
        // inside runCatching, so a signing failure is reported as a failed callback rather than
        // thrown.
        val commonParameter = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            var data: BaseResultData<LoginCameraEntity>? = null
            kotlin.runCatching {
                getLoginCamera(ParameterUtils.getSignatureAllParameter(commonParameter))
            }.onSuccess { result ->
                data = result
            }

            // The callback is nullable; with null, the request still runs and its result is
            // discarded.
            callBack?.loginCameraCallBack(
                data?.data,
                data?.msg,
                data?.status_code == "200"
            )
        }
    }

    /**
     * 验证登录回调
     */
    fun codeLogin(map: Map<String, String>, callBack: LoginCallBack) {
        mUiScope.launch {
            var data: BaseResultData<TokenUserInfoEntity>? = null
            kotlin.runCatching {
                getCodeLogin(map)
            }.onSuccess { result ->
                data = result
            }

            callBack.callLoginBack(
                data?.data,
                data?.msg ?: "请求错误，请稍后重试",
                data?.status_code == "200"
            )
        }
    }

    /**
     * 发送验证码
     */
    private suspend fun getSendSms(map: Map<String, String>): BaseResultData<String>? {
        // The five wrappers share this shape: withContext runs the repository call on the IO
        // dispatcher and resumes the caller with its result.
        return withContext(Dispatchers.IO) {
            repository.getSendSms(map)
        }
    }

    /**
     * 国家区号
     */
    private suspend fun getCountryArea(map: Map<String, String>): String? {
        return withContext(Dispatchers.IO) {
            repository.getCountryArea(map)
        }
    }

    /**
     * 密码登录
     */
    private suspend fun getPasswordLoginLogin(map: Map<String, String>): BaseResultData<TokenUserInfoEntity>? {
        return withContext(Dispatchers.IO) {
            repository.getPasswordLoginLogin(map)
        }
    }


    /**
     * 验证登录
     */
    private suspend fun getCodeLogin(map: Map<String, String>): BaseResultData<TokenUserInfoEntity>? {
        return withContext(Dispatchers.IO) {
            repository.getCodeLogin(map)
        }
    }

    private suspend fun getLoginCamera(map: Map<String, String>): BaseResultData<LoginCameraEntity>? {
        return withContext(Dispatchers.IO) {
            repository.getLoginCamera(map)
        }
    }

    /**
     * 解析国家与区域的数据
     */
    private fun getCountryData(result: String?): List<CountryAreaEntity> {
        val listCountry = arrayListOf<CountryAreaEntity>()
        try {
            val jsonOneObject = JSON.parseObject(result)

            val jsonObject = jsonOneObject.getJSONObject("data")
            var msg = jsonOneObject.getString("msg")
            val nStatusCode = jsonOneObject.getString("status_code")

            // A missing or non-200 status only shows a toast. Parsing continues afterwards, so any
            // "data" present is still returned.
            if (StringUtils.isEmpty(nStatusCode) || nStatusCode != "200") {
                ToastUtils.showToast(msg)
            }
            // The keys tried are the letters A to Z, built by offsetting from 'A'; for example, i
            // = 2 gives "C". Absent letters are skipped, so the list comes out grouped
            // alphabetically by key, keeping array order within each letter.
            for (i in 0..25) {
                val nCodeKey = 'A'.plus(i).toString()
                if (jsonObject.containsKey(nCodeKey)) {
                    val jsChar = jsonObject.getJSONArray(nCodeKey)
                    for (j in 0 until jsChar.size) {
                        // Each array element supplies chname, engname and prefixcode, in that
                        // order, to the CountryAreaEntity constructor.
                        val strChName = jsChar.getJSONObject(j).getString("chname")
                        val strEngName = jsChar.getJSONObject(j).getString("engname")
                        val strCode = jsChar.getJSONObject(j).getString("prefixcode")
                        val entity = CountryAreaEntity(strChName, strEngName, strCode)
                        listCountry.add(entity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listCountry
    }

}
