/*
 * Drives the bulletin editor screen: a blurred header image, a date field backed by a shared
 * Calendar and a DatePickerDialog, a bottom sheet, three editor buttons and a publish button. Each
 * control is handled by a listener class that receives this activity. Two view-model LiveData
 * streams are observed before the repository load starts. The companion's applyPublishState
 * switches the status row, publish button and date field between their published and unpublished
 * looks. The bulletins list and previewBulletins let the header move from the bundled placeholder
 * to the first image bulletin.
 */
package co.evnero.bosscompany.module.bulletin

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle

import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BulletinMessageContent
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.bulletin.editor.BulletinDataObserver
import app.bulletin.editor.BulletinDateSetListener
import app.bulletin.editor.BulletinSheetCallback
import app.bulletin.editor.DateFieldClickListener
import app.bulletin.editor.PublishButtonListener
import app.bulletin.editor.PublishResponseObserver
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible
import bulletin.viewmodel.BulletinDetailViewModel
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_bulletin.*

import unnamed.BulletinButtonClickListener

class BulletinActivity : BaseActivity() {
    var isPublished = false
    /**
     * LazyThreadSafetyMode.NONE uses no locking, so reading this from several threads at once
     * could create the view model twice. Here it is first read in onCreate on the main thread.
     */
    val viewModel: BulletinDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE
    ) { getViewModel(clazz = BulletinDetailViewModel::class) }
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var datePickerDialog: DatePickerDialog
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Locale.US keeps the month abbreviation in English whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

    companion object {
        // Only repaints views and leaves isPublished untouched, so callers have to keep that flag
        // in step themselves.
        fun applyPublishState(activity: BulletinActivity, published: Boolean) {
            // Published shows a green status with the done icon, offers to stop publishing and
            // greys out the date field. Unpublished paints all of these in the primary colour and
            // offers to publish.
            if (published) {
                activity.bulletinStatusTv.text = activity.getString(R.string.publishing)
                activity.bulletinStatusTv.setTextColor(ContextCompat.getColor(
                    activity, R.color.colorGreen
                ))
                activity.bulletinStatusIv.setImageResource(R.drawable.ic_done_all_24dp)
                activity.bulletinStatusIv.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(
                        activity, R.color.colorGreen
                    ))
                activity.toolbarPublishBt.text = activity.getString(R.string.stop_publishing)
                activity.bulletinDateIv.setCardBackgroundColor(ContextCompat.getColor(
                    activity, R.color.colorGray
                ))
                activity.bulletinDateTv.setTextColor(ContextCompat.getColor(
                    activity, R.color.colorGray
                ))
            } else {
                activity.bulletinStatusTv.text = activity.getString(R.string.not_published)
                activity.bulletinStatusTv.setTextColor(ContextCompat.getColor(
                    activity, R.color.colorPrimary
                ))
                activity.bulletinStatusIv.setImageResource(R.drawable.ic_alarm_24dp)
                activity.bulletinStatusIv.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(
                        activity, R.color.colorPrimary
                    ))
                activity.toolbarPublishBt.text = activity.getString(R.string.publish)
                activity.bulletinDateIv.setCardBackgroundColor(ContextCompat.getColor(
                    activity, R.color.colorPrimary
                ))
                activity.bulletinDateTv.setTextColor(ContextCompat.getColor(
                    activity, R.color.colorPrimary
                ))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulletin)

        setSupportActionBar(findViewById(R.id.bulletinToolbar))
        supportActionBar?.title = getString(R.string.bulletin)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The field starts on the current date because calendar was created when the activity was
        // constructed.
        bulletinDateTv.text = dateFormat.format(calendar.time)
        dateSetListener = BulletinDateSetListener(this)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so month is
        // passed through unchanged.
        datePickerDialog = DatePickerDialog(
            this,
            AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            year,
            month,
            day
        )
        bulletinDateTv.setOnClickListener(
            DateFieldClickListener(
                this
            )
        )

        // The placeholder header is a bundled drawable blurred with radius 22, the same radius
        // previewBulletins applies to bulletin images.
        getPresenterFromActivity(this)
            .load(R.drawable.office)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(22)))
            .into(bulletinImage)

        BottomSheetBehavior.from(bulletinInfoLayout)
            .addBottomSheetCallback(
                BulletinSheetCallback(
                    this
                )
            )

        // A neutral grey status with a blank label is shown until a publish state is applied.
        bulletinStatusTv.text = getString(R.string.blank)
        bulletinStatusTv.setTextColor(ContextCompat.getColor(
            this, R.color.colorGray
        ))
        bulletinStatusIv.setImageResource(R.drawable.ic_clean)
        bulletinStatusIv.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(
                this, R.color.colorGray
            ))

        editBulletinButton.isEnabled = false
        // Editing starts disabled. All three buttons share one listener class, and the integer
        // passed first tells it which button was pressed.
        editBulletinButton.setOnClickListener(
            BulletinButtonClickListener(
                0,
                this
            )
        )
        previewButton.setOnClickListener(
            BulletinButtonClickListener(
                1,
                this
            )
        )
        newBulletinButton.setOnClickListener(
            BulletinButtonClickListener(
                2,
                this
            )
        )

        toolbarPublishBt.setOnClickListener(
            PublishButtonListener(
                this
            )
        )

        // observers
        viewModel.pinnedBulletins.observe(this, BulletinDataObserver(this))
        // Both observers are attached before loadBulletins is called so the load's results are not
        // missed. Because they are bound to this activity's lifecycle, they stop receiving updates
        // once it is destroyed.
        viewModel.draftBulletins.observe(this, PublishResponseObserver(this))

        // The loading overlay is made visible before loading starts.
        loadingRl.makeVisible()
        viewModel.bulletinRepository.loadBulletins()
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish closes the screen directly instead of going through back handling.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Starts empty, and while it is empty previewBulletins leaves the placeholder image in place.
     */
    var bulletins = arrayListOf<BulletinMessageContent>()

    /** The header shows the bulletin's first image, blurred as the placeholder is. */
    fun previewBulletins() {
        // Content type numbers are held as strings, so the enum value is converted before
        // comparing. With no image entry the method returns early and the header keeps whatever it
        // showed.
        val image = bulletins.firstOrNull { it.bulletinContentTypeNo == BulletinEditorFormat.IMAGE.value.toString() } ?: return
        getPresenterFromActivity(this)
            .load(image.fullMediaPath)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(22)))
            .into(bulletinImage)
    }

    /**
     * A named class always has a simple name, so the non-null assertion does not throw here.
     */
    val logTag = BulletinActivity::class.java.simpleName!!
    val stateHolder = com.google.gson.Gson()
}
