/*
 * Connects the home screen to the KTV backend and to three local song tables: collected, history
 * and already-requested. It keeps each table and the counters cached in UserProvider in line with
 * the server. Most public methods build a signed parameter map, launch on mUiScope and call
 * private suspend wrappers that move each repository or DAO call onto Dispatchers.IO. Errors
 * thrown by those calls are caught by runCatching, so a failure shows up only as a null result:
 * callbacks then get null data and a false success flag, and methods without callbacks do nothing.
 * List endpoints are read 30 items per page, and each method re-calls itself for the next page
 * until a shorter page arrives; page 1 wipes the matching table first.
 */
package com.zalraren.ktv.ui.viewmodel.home

import com.zalraren.ktv.db.AlreadySongDao
import com.zalraren.ktv.db.CollectSongDao
import com.zalraren.ktv.db.HistorySongDao
import com.zalraren.ktv.ui.viewmodel.home.entity.AddFirstAlreadyEvent
import com.zalraren.ktv.ui.viewmodel.home.repository.HomeRepository
import com.dorrenor.base.BaseViewModel
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.event.CollectSongChangeEvent
import com.dorrenor.event.MainFunctionEvent
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Every coroutine in this class is launched on mUiScope, so that scope controls how long each
 * request lives. The repository is passed in through the constructor, while the DAOs come from
 * Koin.
 */
class HomeViewModel(private val repository: HomeRepository) : BaseViewModel() {

    /**
     * Koin's inject delegate resolves the DAO lazily on first access, so no lookup happens until a
     * method touches that table.
     */
    private val mAlreadySongDao by KoinJavaComponent.inject<AlreadySongDao>(AlreadySongDao::class.java)
    private val mCollectSongDao by KoinJavaComponent.inject<CollectSongDao>(CollectSongDao::class.java)
    private val mHistorySongDao by KoinJavaComponent.inject<HistorySongDao>(HistorySongDao::class.java)
    /**
     * Collects history pages across the recursive playSongList calls. It is cleared when a run
     * starts at page 1 and again inside saveLocalPlaySongData after the rows are written.
     */
    private val mHistoryList = mutableListOf<SongSmallEntity>()

    //收藏歌曲列表数据
    fun collectSongList(page: Int = 1) {
        // The page size is fixed at 30, and the same 30 is the test below for whether another page
        // may exist.
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["per_page"] = "30"
            this["page"] = "$page"
        }
        mUiScope.launch {
            // Any failure inside the request or the table writes becomes null here, so the chain
            // stops quietly and no CollectSongChangeEvent is posted for that run.
            runCatching {
                getCollectSongList(map).apply {
                    data?.let {
                        saveLocalCollectBlock(it.data, page)
                        // Page 1 wipes the collect table before inserting, so later pages append
                        // to a fresh copy of the server list.
                        saveLocalCollectSongData(page, it.data)
                    }
                }
            }.getOrNull()?.data?.apply {
                val size = data?.size ?: 0
                // A full page of 30 means more may follow. For example, 65 collected songs load as
                // pages 1 and 2 with 30 each, then page 3 with 5, which posts the event; 60 songs
                // end on an empty page 3. A null list counts as size 0 and also ends the chain.
                when (size) {
                    30 -> {
                        collectSongList(current_page + 1)
                    }
                    else -> {
                        EventBus.getDefault().post(CollectSongChangeEvent(true))
                    }
                }
            }
        }
    }

    //删除收藏歌曲歌曲
    fun deleteCollectSong(songCode: String?) {
        // Removes only the local row and makes no server request; listeners are told to reload
        // whether or not a row matched.
        mCollectSongDao?.deleteDataSongCode(songCode)
        EventBus.getDefault().post(CollectSongChangeEvent(true))
    }

    //清空收藏歌曲列表数据
    fun clearCollectSong() {
        // Wipes the local collect table only, then notifies listeners the same way as a single
        // delete.
        mCollectSongDao?.deleteAllData()
        EventBus.getDefault().post(CollectSongChangeEvent(true))
    }

    //播放历史列表数据
    fun playSongList(page: Int = 1) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["per_page"] = "30"
            this["page"] = "$page"
        }
        mUiScope.launch {
            if (page == 1) {
                // Starting again from page 1 discards pages left over from an earlier run,
                // including a run that stopped on a failed page.
                mHistoryList.clear()
            }
            runCatching {
                getPlaySongList(map).apply {
                    data?.let {
                        it.data?.let { list -> mHistoryList.addAll(list) }
                    }
                }
            }.getOrNull()?.data?.let {
                val size = it.data?.size ?: 0
                // Uses the same paging rule as collectSongList. The history table is rewritten
                // only once, after the last short page, so a failure midway leaves the table as it
                // was.
                when (size) {
                    30 -> {
                        playSongList(it.current_page + 1)
                    }
                    else -> {
                        saveLocalPlaySongData(mHistoryList)
                    }
                }
            }
        }
    }

    //已点歌曲列表数据
    fun alreadySongList(page: Int = 1, callBack: AlreadySongCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["per_page"] = "30"
            this["page"] = "$page"
        }
        mUiScope.launch {
            // Each page is written to the already table as it arrives, with page 1 clearing it
            // first; the saved list is then assigned back onto the response.
            val result = runCatching {
                getAlreadySong(map).apply {
                    data?.let {
                        it.data = saveLocalAlreadySongData(page, it.data)
                    }
                }
            }.getOrNull()
            // A missing page object, from a failed request or a response without data, empties the
            // local table. It then reports success with a null list and resets the cached count to
            // "0".
            if (result?.data == null) {
                saveLocalAlreadySongData(1, null)
                callBack?.alreadySongDataCallBack(
                    result?.data as? MutableList<SongSmallEntity>?,
                    "",
                    true
                )
                UserProvider.getInstance().alreadySongSum = "0"
            }
            result?.data?.apply {
                // A null inner list falls to the else branch, which reads the local table back.
                when (data?.size) {
                    30 -> {
                        // Later pages are requested with the same callback, so the run that
                        // reaches a page with fewer than 30 items reads the local table back.
                        alreadySongList(current_page + 1, callBack)
                    }
                    else -> {
                        // Callers that pass null, such as localAlreadySongList when its table is
                        // empty, stop here, so the two methods do not keep triggering each other.
                        if (callBack != null) {
                            localAlreadySongList(callBack)
                        }
                    }
                }
            }
        }
    }

    //删除已点歌曲
    fun deleteAlreadySong(position: Int, id: String?, callBack: AlreadySongCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            // Deletion is keyed by the already-list id sent as alid, not by the song code.
            this["alid"] = StringUtils.getNotNullParam(id)
        }
        mUiScope.launch {
            val result = runCatching {
                getDeleteAlreadySong(map)
            }.getOrNull()?.apply {
                // The local row and the cached count change only on status 200. The count drops by
                // one, for example "5" becomes "4", and an empty value is reset to "0".
                if (status_code == "200") {
                    mAlreadySongDao?.deleteDataSongId(id)
                    if (!StringUtils.isEmpty(UserProvider.getInstance().alreadySongSum)) {
                        UserProvider.getInstance().alreadySongSum = "${UserProvider.getInstance().alreadySongSum.toInt() - 1}"
                    } else {
                        UserProvider.getInstance().alreadySongSum = "0"
                    }
                }
            }
            // Runs on every outcome; when the request threw, msg is null and the success flag is
            // false.
            callBack?.deleteAlreadySongCallBack(position, id, result?.msg, result?.status_code == "200")
        }
    }

    //置顶歌曲
    fun topAlreadySong(position: Int, songSmallEntity: SongSmallEntity?, callBack: AlreadySongCallBack?) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["alid"] = StringUtils.getNotNullParam(songSmallEntity?.id)
        }
        mUiScope.launch {
            val result = runCatching {
                getTopAlreadySong(map)
            }.getOrNull()?.apply {
                if (status_code == "200") {
                    // The local row is updated through setDataTop only after the server confirms,
                    // so the table follows confirmed server changes.
                    mAlreadySongDao?.setDataTop(songSmallEntity?.id, songSmallEntity)
                }
            }
            callBack?.topAlreadySongCallBack(position, songSmallEntity?.id, result?.msg, result?.status_code == "200")
        }
    }

    //添加列表歌曲播放
    fun addAlreadySongPlay(position: Int, songSmallEntity: SongSmallEntity?, callBack: AlreadySongCallBack?) {
        // The song code goes into the map before signing. alid is added to the signed result
        // afterwards, so it is not among the parameters passed to getSignatureAllParameter.
        val map = ParameterUtils.getCommonParameter().apply {
            this["songscode"] = StringUtils.getNotNullParam(songSmallEntity?.code)
        }
        val signatureAllParameter = ParameterUtils.getSignatureAllParameter(map)
        if (!StringUtils.isEmpty(songSmallEntity?.id)) {
            signatureAllParameter["alid"] = StringUtils.getNotNullParam(songSmallEntity?.id)
        }
        mUiScope.launch {
            val result = runCatching {
                getAddAlreadySongPlay(signatureAllParameter)
            }.getOrNull()?.apply {
                if (status_code == "200") {
                    UserProvider.getInstance().clearVideoSeek()
                    // The count is decremented only when it holds a non-empty value other than
                    // "0", so "0" stays "0" rather than becoming "-1".
                    if (!StringUtils.isEmpty(UserProvider.getInstance().alreadySongSum) && UserProvider.getInstance().alreadySongSum != "0") {
                        UserProvider.getInstance().alreadySongSum = "${UserProvider.getInstance().alreadySongSum.toInt() - 1}"
                    }
                    // The song moves from the already table to history. Deleting any history row
                    // with that id before inserting avoids a second copy from this path.
                    mAlreadySongDao?.deleteDataSongId(songSmallEntity?.id)
                    mHistorySongDao?.deleteDataSongId(songSmallEntity?.id)
                    mHistorySongDao?.insertData(songSmallEntity)
                }
            }
            callBack?.addAlreadySongPlayCallBack(position, songSmallEntity, result?.msg, result?.status_code == "200")
        }
    }

    //获取歌曲播放地址
    fun playSongAddress(@QueryMap map: Map<String, String>, callBack: AlreadySongCallBack, name: String?, singerName: String?) {
        mUiScope.launch {
            //判断是否下载
            val localMusic = FileUtils.getLocalMusic(map?.get("songscode"))
            if (!StringUtils.isEmpty(localMusic)) {
                callBack.playSongCallBack(localMusic, "", "", name, "", "", true)
            } else {
                runCatching {
                    getPlaySongAddress(map)
                }.getOrNull().apply {
                    callBack.playSongCallBack(this?.data, this?.playUrl2, this?.msg, name, singerName, this?.defaulttype, this?.status_code == "200")
                }
            }

        }
    }

    //清空已点列表
    fun clearAlreadySong() {
        mUiScope.launch {
            runCatching {
                getClearAlreadySong(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()))
            }.getOrNull()?.apply {
                // Local data is cleared only after a 200. With no callback, a failed clear leaves
                // the table and count unchanged and sends no signal.
                if (status_code == "200") {
                    mAlreadySongDao?.deleteAllData()
                    UserProvider.getInstance().alreadySongSum = "0"
                }
            }
        }
    }

    //播放地址
    fun playAddress(@QueryMap map: Map<String, String>, callBack: AlreadySongCallBack, name: String?, singerName: String?) {
        mUiScope.launch {

            //判断是否下载本地歌曲-------------------
            val localMusic = FileUtils.getLocalMusic(map?.get("songscode"))
            if (!StringUtils.isEmpty(localMusic)) {
                callBack.playSongCallBack(localMusic, "", "", name, "", "", true)
            } else {
                runCatching {
                    getPlayAddress(map)
                }.getOrNull().apply {
                    callBack.playSongCallBack(this?.data, this?.playUrl2, this?.msg, name, singerName, this?.defaulttype, this?.status_code == "200")
                }
            }

        }
    }

    //添加已点列表歌曲------------
    fun addAlreadySong(code: String?, callBack: AlreadySongCallBack) {
        val map = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["codes"] = StringUtils.getNotNullParam(code)
        }
        mUiScope.launch {
            runCatching {
                getAddAlreadySong(map)
            }.getOrNull().apply {
                // On success the first returned entry is stored locally, and the list is reloaded
                // from the table through localAlreadySongList. That method also rewrites
                // alreadySongSum from the row count once its query returns.
                if (this?.status_code == "200") {
                    this?.data?.let {
                        mAlreadySongDao?.insertData(it[0])
                        localAlreadySongList(callBack)
                        // Increments the cached count, for example "4" becomes "5"; an empty value
                        // starts at "1".
                        if (!StringUtils.isEmpty(UserProvider.getInstance().alreadySongSum)) {
                            UserProvider.getInstance().alreadySongSum = "${UserProvider.getInstance().alreadySongSum.toInt() + 1}"
                        } else {
                            UserProvider.getInstance().alreadySongSum = "1"
                        }
                        EventBus.getDefault().post(MainFunctionEvent(3))
                        // isFirstAddAlreadySong must be non-null here; when it is true,
                        // AddFirstAlreadyEvent is posted after the MainFunctionEvent.
                        if (UserProvider.getInstance().isFirstAddAlreadySong!!) {
                            EventBus.getDefault().post(AddFirstAlreadyEvent(true))
                        }
                    }
                }
            }
        }
    }

    //退出到前台数据------------
    fun topicsTypeData(callBack: HomeCallBack?) {
        val pm = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val result = runCatching {
                getTopicsTypeData(ParameterUtils.getSignatureAllParameter(pm))
            }.getOrNull()
            // The callback always runs; a failure passes null data and msg with a false flag.
            callBack?.exitAppFrontDataCallBack(result?.data, result?.msg, result?.status_code == "200")
        }
    }

    //获取用户信息--------
    fun userInfoData(isLoginSuccess: Boolean, callBack: HomeCallBack?) {
        val pm = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val result = runCatching {
                getUserInfo(ParameterUtils.getSignatureAllParameter(pm))
            }.getOrNull()
            // isLoginSuccess is passed to the callback unchanged and plays no part in the request.
            callBack?.userInfoDataCallBack(result?.data, result?.msg, isLoginSuccess, result?.status_code == "200")
        }
    }

    //领取会员
    fun receiveVip(callBack: HomeCallBack?, days: String?) {
        val pm = ParameterUtils.getCommonParameter()
        mUiScope.launch {
            val result = runCatching {
                getReceiveVip(ParameterUtils.getSignatureAllParameter(pm))
            }.getOrNull()
            // days is only passed back to the callback; the request carries just the common signed
            // parameters.
            callBack?.receiveVipCallBack(days, result?.msg, result?.status_code == "200")
        }
    }

    //上传当天日志-------------------
    fun uploadFile() {
        // Nothing is uploaded for a user who is not logged in.
        if (!UserProvider.getInstance().isLogin) {
            return
        }
        val ca = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1. No zero padding is added, so month 3 and
        // day 7 appear as "-3-7" in the name.
        val fileName = "${ca.get(Calendar.YEAR)}-${ca.get(Calendar.MONTH) + 1}-${ca.get(Calendar.DAY_OF_MONTH)}.txt"
        FileUtils.makeFilePath(FileUtils.getFilePath() + FileUtils.SD_FILE_LOG, fileName)
        // The file is read from the literal ktvmusiclog folder under getFilePath(). The multipart
        // body is built on the calling thread, before the coroutine starts.
        val file = File("${FileUtils.getFilePath()}/ktvmusiclog/${fileName}")
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
// MultipartBody.Part 的表单字段名为logfile
        val filePart = MultipartBody.Part.createFormData("logfile", file.name, requestBody)
        mUiScope.launch {
            runCatching {
                getIsUploadFile().apply {
                    // Status 1009 from the pre-check leaves the launch block, so no upload is
                    // attempted; any other status goes on to the upload.
                    if (status_code == "1009") {
                        return@launch
                    }
                    getUploadFile(filePart).apply {
                        // A non-200 upload is recorded by appending a line to the log file; thrown
                        // errors are dropped by runCatching.
                        if (status_code != "200") {
                            FileUtils.writeTxtToAppendFile("上传日志接口上传失败")
                        }
                    }
                }

            }
        }
    }

    fun localTest() {
        // Sends a fixed indexed songsList parameter; the result is neither checked nor stored.
        val ph = ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()).apply {
            this["songsList[0].songCode"] = "111222"
        }

        mUiScope.launch {
            runCatching {
                getTestSong(ph)
            }

        }
    }

    /**
     * Each wrapper below only moves its repository call onto Dispatchers.IO, so callers on
     * mUiScope suspend instead of blocking.
     */
    private suspend fun getCollectSongList(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getCollectSongList(map)
    }

    private suspend fun getPlaySongList(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getPlaySongList(map)
    }

    private suspend fun getAlreadySong(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getAlreadySong(map)
    }

    private suspend fun getDeleteAlreadySong(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getDeleteAlreadySong(map)
    }

    private suspend fun getTopAlreadySong(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getTopAlreadySong(map)
    }

    private suspend fun getTestSong(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getTestSong(map)
    }

    private suspend fun getAddAlreadySongPlay(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getAddAlreadySongPlay(map)
    }

    private suspend fun getTopicsTypeData(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getTopicsTypeData(map)
    }

    private suspend fun getPlaySongAddress(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getPlaySongAddress(map)
    }

    private suspend fun getPlayAddress(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getPlayAddress(map)
    }

    private suspend fun getClearAlreadySong(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getClearAlreadySong(map)
    }

    private suspend fun getAdvertisement(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getAdvertisement(map)
    }

    private suspend fun getUploadFile(@Part body: MultipartBody.Part) = withContext(Dispatchers.IO) {
        repository.getUploadFile(body)
    }

    private suspend fun getIsUploadFile() = withContext(Dispatchers.IO) {
        repository.getIsUploadFile()
    }

    private suspend fun getUserInfo(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getUserInfo(map)
    }

    private suspend fun getReceiveVip(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getReceiveVip(map)
    }

    //保存收藏歌曲编码
    private suspend fun saveLocalCollect(page: Int, list: MutableList<SongSmallEntity>?) = withContext(Dispatchers.IO) {
        // Builds a string of codes, each followed by a comma. Page 1 starts empty and later pages
        // append to the stored string: codes A and B on page 1 give "A,B,", and C on page 2 then
        // gives "A,B,C,".
        val codes = StringBuilder()
        if (page != 1) {
            codes.append(StringUtils.getNotNullParam(UserProvider.getInstance().collectSongListString))
        }
        list?.forEach {
            codes.append(it.code).append(",")
        }
        UserProvider.getInstance().setCollectSongList(codes.toString())
    }

    private suspend fun saveLocalCollectSongData(page: Int, list: MutableList<SongSmallEntity>?) = withContext(Dispatchers.IO) {
        // Page 1 wipes the table, so a full reload replaces the data rather than merging it; the
        // list is returned unchanged.
        if (page == 1) {
            mCollectSongDao?.deleteAllData()
        }
        list?.forEach {
            mCollectSongDao?.insertData(it)
        }
        list
    }

    private suspend fun saveLocalPlaySongData(list: MutableList<SongSmallEntity>?) = withContext(Dispatchers.IO) {
        mHistorySongDao?.deleteAllData()
        // Inserts from the last element to the first, so [A, B, C] is written as C, B, A, which
        // reverses the server order in the table.
        for (i in (list?.size ?: 0) - 1 downTo 0) {
            mHistorySongDao?.insertData(list?.get(i))
        }
        // When the list passed in is mHistoryList itself, as in playSongList, this clear empties
        // that list as well.
        mHistoryList.clear()
        list
    }

    private suspend fun saveLocalAlreadySongData(page: Int, list: MutableList<SongSmallEntity>?) = withContext(Dispatchers.IO) {
        // A null list on page 1 only empties the table; alreadySongList relies on this to reset
        // it.
        if (page == 1) {
            mAlreadySongDao?.deleteAllData()
        }
        list?.forEach {
            mAlreadySongDao?.insertData(it)
        }
        list
    }

    private suspend fun getAlreadySongData() = withContext(Dispatchers.IO) {
        // Supplies the local already list that localAlreadySongList reports and counts.
        mAlreadySongDao.rowQueryDataListDesc()
    }

    private suspend fun getAddAlreadySong(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getAddAlreadySong(map)
    }

    private suspend fun getNewTopicsList(map: Map<String, String>?) = withContext(Dispatchers.IO) {
        repository.getNewTopicsList(map)
    }

    private suspend fun getAnnounce(@QueryMap map: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.getAnnounce(map)
    }

    //新专题列表
    fun newTopicsList(map: Map<String, String>?, callBack: AlreadySongCallBack?) {
        mUiScope.launch {
            runCatching {
                getNewTopicsList(map)
            }.getOrNull().apply {
                // The callback always runs; a failure gives it null data and a false flag.
                callBack?.songListCallback(this?.data, this?.msg, this?.status_code == "200")
            }
        }
    }

    fun localAlreadySongList(callBack: AlreadySongCallBack?) {
        mUiScope.launch {
            runCatching {
                getAlreadySongData()
            }.getOrNull().apply {
                // The cached count is set from the row count, with null counting as 0. The
                // callback then gets the list with success true, even when the query failed.
                UserProvider.getInstance().alreadySongSum = "${this?.size ?: 0}"
                callBack?.alreadySongDataCallBack(this, "", true)
                // An empty local table triggers a server sync with a null callback, so the sync
                // fills the table without calling back into this method.
                if (this == null || size == 0) {
                    alreadySongList(1, null)
                }
            }
        }
    }

    private suspend fun getClearLocalDbDate() = withContext(Dispatchers.IO) {
        // Wipes all three song tables, empties the cached collect codes and logs the user out, in
        // that order, all on the IO dispatcher.
        mCollectSongDao?.deleteAllData()
        mAlreadySongDao?.deleteAllData()
        mHistorySongDao?.deleteAllData()
        UserProvider.getInstance().setCollectSongList("")
        UserProvider.getInstance().exitLogin()
    }

    /**
     * Errors are dropped and no callback reports completion.
     */
    fun clearLocalDbDate() {
        mUiScope.launch {
            runCatching {
                getClearLocalDbDate()
            }
        }
    }

    fun announce(callBack: HomeCallBack?) {
        mUiScope.launch {
            val result = runCatching {
                getAnnounce(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()))
            }.getOrNull()
            // The callback always runs; a failure passes null data and msg with a false flag.
            callBack?.announceDataCallBack(result?.data, result?.msg, result?.status_code == "200")
        }
    }

    fun advertisement() {
        mUiScope.launch {
            runCatching {
                getAdvertisement(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()))
            }.getOrNull().apply {
                // Only a 200 overwrites the cached advertisement image; a failure keeps the
                // previous value.
                if (this?.status_code == "200") {
                    UserProvider.getInstance().advertisementImage = StringUtils.getNotNullParam(this?.data?.img)
                }
            }
        }
    }
}
