/*
 * Another target-plus-kind callback holder, covering retry buttons, activity results, a deep-link
 * lookup, a database cursor, a file download and buffer release. The longest path, onDownloaded,
 * parses a weights file into named tensors, renames them through RuleModel.keyMapping and builds
 * one RuleModel. It then reuses or downloads a rule file for each slave and passes each file to a
 * kind-2 RuleFileDispatcher, which stores the model and file on the slave. Any failed stage leaves
 * every slave untouched.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.ab
import com.inmobi.media.da
import com.zalroren.ckr.Faq
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.Splash
import com.zalroren.ckr.account.AvatarCallback
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.Profile
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.JigsawpuzzleCat
import com.zalroren.ckr.games.Quiz
import com.zalroren.ckr.games.QuizCat
import com.zalroren.ckr.helper.Dlink
import com.zalroren.ckr.offers.Yt

import ads.DialogUtils
import ads.ScreenCache
import download.PlayableHtmlTask
import encoding.TextCharsets
import events.DroppedEvent
import gameloaders.JigsawCategoryCallback
import handlers.QuizCatCallback
import links.PendingLink
import ml.MlFiles
import ml.ModelRegistry
import ml.RuleModel
import ml.Tensor
import app.net.ApiClient
import app.net.AvatarUploadRequest
import app.net.FaqRequest
import net.JigsawCategoryRequest
import app.net.QuizCatResponseCallback
import app.net.DeviceIds
import net.VideoOffersRequest
import promo.YtApiCallback
import app.screens.FaqCallback
import persistence.EventStore
import safety.CrashGuard

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap

import org.json.JSONObject

/**
 * Only onRetry and onActivityResult read kind. The other methods depend only on the runtime type
 * of target.
 */
class ScreenActionDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.l.p_2.a_2<b_2>, com.applovin.exoplayer2.c.i.a_2<com.applovin.exoplayer2.c.i>, PlayableHtmlTask.Callback,
    EventStore.CursorFunction<Cursor, Any?>, ab, DialogUtils.RetryListener, ActivityResultCallback<ActivityResult>, OnSuccessListener<PendingLink> {

    /**
     * Each kind restores one screen after a failed load. Kinds 5, 11 and 13 and the default
     * re-send the screen's request through ApiClient.verifyLicense with a fresh callback. Kinds 7,
     * 10 and 12 call the screen's own loader. Kind 8 does not retry at all; it returns the login
     * form to its idle state. Every kind except 8 then dismisses the error dialog.
     */
    override fun onRetry() {
        when (kind) {
            5 -> {
                val listener = target as FaqCallback
                val faq = listener.faq
                faq.progressDialog.show()
                val retryCallback = FaqCallback(faq)
                ApiClient.verifyLicense(faq, FaqRequest(faq, retryCallback))
                faq.errorDialog.dismiss()
            }
            7 -> {
                val listener = target as Splash.InitCallback
                val splash = listener.splash
                splash.startLoading()
                splash.errorDialog.dismiss()
            }
            8 -> {
                val listener = target as Login.LoginCallback
                val login = listener.login
                login.progressDialog.dismiss()
                login.busy = false
                login.loginButton.text = login.getString(R.string.login)
                login.progressBar.visibility = View.GONE
            }
            10 -> {
                val listener = target as GuessWord.LoadCallback
                val word = listener.game
                word.loadData()
                word.retryDialog.dismiss()
            }
            11 -> {
                val listener = target as JigsawCategoryCallback
                val cat = listener.cat
                cat.progressDialog.show()
                val retryCallback = JigsawCategoryCallback(cat)
                ApiClient.verifyLicense(cat, JigsawCategoryRequest(cat, retryCallback))
                cat.errorDialog.dismiss()
            }
            12 -> {
                val listener = target as Quiz.LoadCallback
                val quiz = listener.quiz
                quiz.loadData()
                quiz.errorDialog.dismiss()
            }
            13 -> {
                val listener = target as QuizCatCallback
                val cat = listener.cat
                // Unlike kinds 5 and 11, the quiz-category and default retries show no progress
                // dialog before the request.
                val retryCallback = QuizCatCallback(cat)
                ApiClient.verifyLicense(cat, QuizCatResponseCallback(cat, retryCallback))
                cat.errorDialog.dismiss()
            }
            else -> {
                val listener = target as YtApiCallback
                val yt = listener.yt
                val retryCallback = YtApiCallback(yt)
                ApiClient.verifyLicense(yt, VideoOffersRequest(yt, retryCallback))
                yt.errorDialog.dismiss()
            }
        }
    }

    override fun finish() {
        da.a(target as da)
    }

    override fun invoke(listener: b_2) {
        a_2.p(target as b_2.a_2, listener)
    }

    /**
     * Kind 6 reacts only to result code 99, which clears the screen cache and session ids, opens
     * Login and finishes Home. Any other kind handles an image picked for the Profile avatar, and
     * only when the result is RESULT_OK.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            6 -> {
                val activity = target as Home
                if (result.resultCode == 99) {
                    ScreenCache.clear()
                    DeviceIds.clearSession(activity)
                    activity.startActivity(Intent(activity, Login::class.java))
                    activity.finish()
                }
            }
            else -> {
                val activity = target as Profile
                if (result.resultCode == Activity.RESULT_OK) {
                    var thumbImage: Bitmap
                    // Any exception on the way, such as missing intent data, a null cursor or a
                    // null path, is caught and shown as a toast, and no upload starts. A null
                    // message shows as the text "null".
                    try {
                        val uri = result.data!!.data
                        var path: String? = null
                        val proj = arrayOf(MediaStore.Images.Media.DATA)
                        val cursor = activity.contentResolver.query(uri!!, proj, null, null, null)
                        // Only the first row's DATA column is read. If the cursor is empty, path
                        // stays null and the !! below throws into the catch.
                        if (cursor!!.moveToFirst()) path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        cursor.close()
                        // The extension is the text after the last dot and is compared
                        // case-sensitively. "/a/b/photo.jpg" gives "jpg" and is accepted, while
                        // "photo.JPG" gets the invalid_image toast. A path with no dot yields the
                        // whole path as its extension.
                        val ext = path!!.substring(path.lastIndexOf(".") + 1)
                        if (ext == "jpeg" || ext == "jpg" || ext == "png" || ext == "gif") {
                            val originalimage = BitmapFactory.decodeFile(path)
                            // extractThumbnail returns a centered 200 by 200 bitmap. The full-size
                            // original is then recycled, so only the thumbnail and the file name
                            // (text after the last "/", e.g. "photo.jpg") are sent.
                            thumbImage = ThumbnailUtils.extractThumbnail(originalimage, 200, 200)
                            originalimage.recycle()

                            // The loading dialog is shown only once the image is accepted. It is
                            // not shown for rejected files or exceptions.
                            activity.loadingDialog.show()
                            val filename = path.substring(path.lastIndexOf("/") + 1)
                            val listener = AvatarCallback(activity)
                            ApiClient.verifyLicense(activity, AvatarUploadRequest(activity, thumbImage, filename, listener))
                        }
                        else Toast.makeText(activity, activity.getString(R.string.invalid_image), Toast.LENGTH_LONG).show()
                    }
                    catch (ex: Exception) {
                        Toast.makeText(activity, "" + ex.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * The "iby" query value is saved under "rfb" only when the link data parses to a URI and "iby"
     * is present with a value other than "false" or "0". Splash starts in every case, including a
     * null link.
     */
    override fun onSuccess(link: PendingLink?) {
        val activity = target as Dlink
        val uri: Uri?
        uri = if (link?.linkData != null && link.linkData!!.c != null) Uri.parse(link.linkData!!.c) else null
        if (uri != null && uri.getBooleanQueryParameter("iby", false)) {
            val value = uri.getQueryParameter("iby")
            val pref = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
            pref.edit().putString("rfb", value).apply()
        }
        activity.startActivity(Intent(activity, Splash::class.java))
    }

    /**
     * Each of the three stages can fail softly by leaving its result null, and a null at any stage
     * skips all slaves: parsing the file into tensors, renaming the tensors, and constructing the
     * model.
     */
    override fun onDownloaded(file: File) {
        val slaves = target as List<ModelRegistry.Slave>
        var mappedWeights: HashMap<String, Tensor>? = null
        var fileWeights: HashMap<String, Tensor>? = null
        // weights file: 4-byte little-endian header length, JSON header of shapes, then float data
        if (!CrashGuard.isCrashing(MlFiles::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // available() is taken as the file size, and readFully then requires exactly that
                // many bytes.
                val length = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(length)
                dataStream.readFully(bytes)
                dataStream.close()
                if (length >= 4) {
                    val buffer = ByteBuffer.wrap(bytes, 0, 4)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = buffer.int
                    // A 10-byte JSON header gives offset 14, so tensor data starts at byte 14. A
                    // file shorter than that yields no weights.
                    var offset = jsonLength + 4
                    if (length >= offset) {
                        val info = JSONObject(String(bytes, 4, jsonLength, TextCharsets.DEFAULT))
                        val names = info.names()
                        val keys = arrayOfNulls<String>(names.length())
                        for (i in keys.indices) keys[i] = names.getString(i)
                        // Tensors are read in sorted key order, so their data blocks must lie in
                        // that order. With "b" shaped [2] and "a" shaped [3], "a" takes the first
                        // 12 bytes after the header and "b" the next 8.
                        if (keys.size > 1) Arrays.sort(keys)
                        val weights = HashMap<String, Tensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) continue
                            val shapeArray = info.getJSONArray(key)
                            val shape = IntArray(shapeArray.length())
                            // The element count is the product of the shape dimensions. An empty
                            // shape array gives count 1, a single float.
                            var count = 1
                            for (i in shape.indices) {
                                shape[i] = shapeArray.getInt(i)
                                count *= shape[i]
                            }
                            val size = count * 4
                            val end = offset + size
                            // If any tensor would run past the end of the file, the whole set is
                            // discarded rather than kept in part. Bytes after the last tensor are
                            // ignored.
                            if (end > length) {
                                complete = false
                                break
                            }
                            val weightBuffer = ByteBuffer.wrap(bytes, offset, size)
                            weightBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(shape)
                            // asFloatBuffer starts at the wrapped offset and keeps the
                            // little-endian order set above. It copies count floats into the
                            // tensor.
                            weightBuffer.asFloatBuffer().get(tensor.data, 0, count)
                            weights[key] = tensor
                            offset = end
                        }
                        if (complete) fileWeights = weights
                    }
                }
            } catch (e: Exception) {
                // unreadable file: no weights
            } catch (th: Throwable) {
                CrashGuard.handle(MlFiles::class.java, th)
            }
        }
        if (fileWeights != null) {
            mappedWeights = HashMap()
            var keyMapping: Map<String, String>? = null
            // If the mapping cannot be read, keyMapping stays null and the loop below aborts on
            // its first key, so no model is built.
            if (!CrashGuard.isCrashing(RuleModel::class.java)) {
                try {
                    keyMapping = RuleModel.keyMapping
                } catch (th: Throwable) {
                    CrashGuard.handle(RuleModel::class.java, th)
                }
            }
            var hasUnmappedKey = false
            for ((key, value) in fileWeights) {
                var name: String? = key
                // Keys missing from the mapping keep their own name; a key mapped to null, or no
                // mapping at all, aborts the whole mapping.
                if (keyMapping == null || keyMapping.containsKey(key)) {
                    name = keyMapping?.get(key)
                    if (name == null) {
                        hasUnmappedKey = true
                        break
                    }
                }
                // If two file keys map to the same name, whichever key the HashMap iteration
                // visits last wins.
                mappedWeights[name!!] = value
            }
            // An empty fileWeights skips the loop, so an empty map still reaches the RuleModel
            // constructor, even without a mapping.
            if (hasUnmappedKey) mappedWeights = null
        }
        var model: RuleModel? = null
        if (mappedWeights != null) {
            try {
                // A constructor exception leaves model null, so no slave receives a model or rule
                // file.
                model = RuleModel(mappedWeights)
            } catch (e: Exception) {
                model = null
            }
        }
        if (model != null) {
            for (slave in slaves) {
                // A slave whose useCase prints as "X" and whose version is 3 gets the file
                // "X_3_rule" in the MlFiles directory.
                val rule = slave.useCase.toString() + "_" + slave.version + "_rule"
                val callback = RuleFileDispatcher(slave, model, 2)
                val dest = File(MlFiles.directory(), rule)
                // An existing file at dest is reused without downloading. A slave with no ruleUrl
                // is handed dest even if that file does not exist. Otherwise PlayableHtmlTask
                // downloads to dest with the same callback. All slaves share one model instance.
                if (slave.ruleUrl == null || dest.exists()) callback.onDownloaded(dest)
                else PlayableHtmlTask(slave.ruleUrl, dest, callback).execute()
            }
        }
    }

    /**
     * Every remaining row is reported as dropped with MAX_RETRIES_REACHED, using column 0 as the
     * id and column 1 as the item. The method always returns null.
     */
    override fun apply(cursor: Cursor): Any? {
        val callback = target as EventStore
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val item = cursor.getString(1)
            callback.markDropped(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, item)
        }
        return null
    }

    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i) {
        com.applovin.exoplayer2.i.c_2.a(target as com.applovin.exoplayer2.i.c_2, buffer as com.applovin.exoplayer2.i.k_2)
    }

}
