/*
 * Shows a scrollable list of notifications read from the content provider, using the filter passed
 * in the launching intent. Loading runs in LoadNotificationsTask, which fills the shared
 * mNotificationsList that both the list adapter and the search-suggestion adapter hold. A refresh
 * from the quick-action menu starts ContentSyncService, and its result broadcast is routed into
 * onActivityResult, which reloads the list when new rows arrived. Edit mode lets the user select
 * rows and remove them with DeleteNotificationsTask, and a search bar filters the list by title.
 * Receivers are registered in onResume and unregistered in onPause, and each resume triggers a
 * fresh load.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevan.sdk.api.RalnevanSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.adapters.NotificationsAdapter;
import net.welnetix.LaudeAltilloSchool.adapters.NotificationsTitleAdapter;
import net.welnetix.LaudeAltilloSchool.components.ContentSyncService;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;
import net.welnetix.LaudeAltilloSchool.quickaction.ActionItem;
import net.welnetix.LaudeAltilloSchool.quickaction.QuickAction;
import net.welnetix.LaudeAltilloSchool.util.Debug;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

/**
 * Acts as the click listener for every tappable view set up in setupWidgets; onClick tells them
 * apart by comparing view identity, so a view must be stored in a field before it can be handled
 * there.
 */
public class NotificationsListActivity extends Activity implements
        View.OnClickListener {

    private LinearLayout layoutInfo;
    private ImageView btnSearch;

    protected static final long TIME_BETWEEN_BANNERS = 6000;

    /**
     * Result codes returned by LoadNotificationsTask.doInBackground and matched in onPostExecute;
     * the filter-destroyed code makes the activity finish instead of showing anything.
     */
    private final int LOAD_TASK_FILTER_DESTROYED = -2;
    private final int LOAD_TASK_INTERNAL_ERROR = -1;
    private final int LOAD_TASK_NO_NOTIFICATIONS = 0;
    private final int LOAD_TASK_FOUND_NOTIFICATIONS = 1;

    /**
     * Both dialog ids share the single mProgressDialogView built in onCreateDialog; only the
     * message differs between them.
     */
    private final int SYNC_PROGRESSBAR_DIALOG = 1;
    private final int DELETE_PROGRESSBAR_DIALOG = 2;

    /**
     * Bundle key for the first visible list row, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String EXTRA_CUR_POSITION = "listview_cur_position";

    /**
     * Action ids passed to the QuickAction items; quickActionOnItemClickListener matches on these
     * values, so ids must stay distinct.
     */
    private static final int QA_ID_REFRESH = 1;
    private static final int QA_ID_SEARCH = 2;
    private static final int QA_ID_ORGANIZE = 3;

    private Context mContext;
    private SharedPreferences mPreferences;
    private QuickAction mQuickAction;
    /**
     * Created once in LoadNotificationsTask.onPreExecute and then only cleared and refilled, since
     * both adapters are built around this same list object.
     */
    private List<Notification> mNotificationsList;
    private Animation mRotationRefresh;
    private NotificationsAdapter mNotificationsAdapter;
    private NotificationsTitleAdapter mNotificationsTitleAdapter;
    /**
     * Both receivers are registered in onResume and unregistered in onPause, so they only deliver
     * while the activity is in the foreground.
     */
    private ContentUpdateReceiver mContentUpdateReceiver = new ContentUpdateReceiver();
    private ContentSyncReceiver mContentSyncReceiver = new ContentSyncReceiver();
    private ProgressDialog mProgressDialogView;
    /**
     * Created on the main thread with the activity, so runnables posted here with a delay run on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Index of the first visible row, updated each time scrolling stops and used to restore the
     * list position after a load or a delete.
     */
    private int mCurPosition;
    /**
     * Tracks whether the search container is shown; every caller flips it inside the
     * changeViewVisibleState call, so the flag and the view state change together.
     */
    private boolean isSearchBarOpen = false;
    private boolean isEditBarOpen = false;
    private boolean isAdvertiseBarOpen = true;

    private ViewGroup mLayoutRootNode;
    private AutoCompleteTextView mSearchTextBoxView; // with dropdown
                                                     // suggestions and
                                                     // filter mode
    private ListView mNotificationsListView;
    private TextView mHelpTextView;
    private TextView mTitleTextView;
    private TextView mFooterLeyendTextView;

    /**
     * School stage name taken from the "Categoria" extra; it decides whether the info banner is
     * shown and which text the info dialog gets.
     */
    private String categoria = "";

    private View mHeadBarLogoView;
    private View mCloseHelpView;
    private View mDeleteView;
    private View mCancelEditView;
    private View mMenuMoreover;
    private View mRefreshView;
    private View mSearchContainerView;
    private View mCancelSearchView;
    private View mEditControlsView;
    private View mLoadingProgressbarView;
    private View mNoDataView;
    private View mRetryLoadingDataView;
    private View mContainerErrorControl;
    private View mHelpContainerView;

    /**
     * Supplies selection, arguments and sort order for the provider query; when it is null the
     * load task ends the activity.
     */
    private NotificationFilter queryFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        mContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The filter object arrives serialized in the intent extra; a missing extra leaves it
        // null, which is handled later by the load task rather than here.
        this.queryFilter = (NotificationFilter) getIntent().getSerializableExtra(
                "com.welnetix.puublix.extra.notification_filter");

        // Only the scroll position is restored from saved state; the list itself is rebuilt by the
        // load that onResume starts.
        if (savedInstanceState != null) {
            mCurPosition = savedInstanceState.getInt(EXTRA_CUR_POSITION);
        }

        setupWidgets();
        categoria = getIntent().getStringExtra("Categoria");

        // The info banner starts hidden in the layout and is shown only for these four stage
        // names.
        if (categoria.equals("Infantil") || categoria.equals("Primaria")
                || categoria.equals("Secundaria")
                || categoria.equals("Bachillerato")) {
            layoutInfo.setVisibility(View.VISIBLE);
        }

        createQuickAction();
    }

    /**
     * Binds every view, wires click and scroll listeners, and applies first-run help, title text
     * and fonts; onCreate relies on it having run before it touches layoutInfo.
     */
    private void setupWidgets() {
        mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
        mSearchTextBoxView = (AutoCompleteTextView) findViewById(R.id.txtSearch);
        mNotificationsListView = (ListView) findViewById(R.id.notificationsList);
        mHelpTextView = (TextView) findViewById(R.id.txt_help);
        mTitleTextView = (TextView) findViewById(R.id.titleScreen);
        mFooterLeyendTextView = (TextView) findViewById(R.id.txtFooterLeyend);
        mCancelSearchView = findViewById(R.id.btnCancelSearch);
        mSearchContainerView = findViewById(R.id.searchContainer);
        mEditControlsView = findViewById(R.id.editControlsContainer);
        mLoadingProgressbarView = findViewById(R.id.loadingProgressbar);
        mNoDataView = findViewById(R.id.txtNoData);
        mRetryLoadingDataView = findViewById(R.id.btnRetryLoadingData);
        mContainerErrorControl = findViewById(R.id.containerErrorControl);
        mHeadBarLogoView = findViewById(R.id.logoEmpresa);
        mHelpContainerView = findViewById(R.id.help_container);
        mCloseHelpView = findViewById(R.id.btn_close_help);
        mDeleteView = findViewById(R.id.btnDelete);
        mCancelEditView = findViewById(R.id.btnCancelEdit);
        mMenuMoreover = findViewById(R.id.qa_menu);
        mRefreshView = findViewById(R.id.btnRefresh);
        btnSearch = (ImageView) findViewById(R.id.btnSearch);
        btnSearch.setVisibility(View.VISIBLE);

        layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo);
        layoutInfo.setOnClickListener(this);

        mCancelSearchView.setOnClickListener(this);
        mMenuMoreover.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mCancelEditView.setOnClickListener(this);
        mNoDataView.setOnClickListener(this);
        mRetryLoadingDataView.setOnClickListener(this);
        mHeadBarLogoView.setOnClickListener(this);
        mCloseHelpView.setOnClickListener(this);
        btnSearch.setOnClickListener(this);


        // This rotation is started on the refresh icon while a sync runs and cancelled in
        // onActivityResult when the result comes back.
        mRotationRefresh = AnimationUtils.loadAnimation(mContext,
                R.anim.rotation_refresh);

        // rounded button backgrounds on newer platform versions
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mDeleteView
                    .setBackgroundResource(R.drawable.bg_button_rounded_left_corners);
            mCancelEditView
                    .setBackgroundResource(R.drawable.bg_button_rounded_right_corners);
        }

        // first exe, show app help
        if (mPreferences.getBoolean("notification_list_first_run",
                true)) {
            // The flag is written as false right after the help is shown, so the help panel
            // appears on the first opening only, even if the user never closes it.
            mHelpContainerView.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("notification_list_first_run", false);
            SharedPreferencesCompat.apply(editor);
        }

        mSearchTextBoxView
                .setOnItemClickListener(this.titleSuggestionsClickListener);
        mNotificationsListView.setOnItemClickListener(this.notificationClickListener);

        // Lets the list take part in text filtering, while the actual filtering is done through
        // mNotificationsAdapter.getFilter() from the search bar and suggestions.
        mNotificationsListView.setTextFilterEnabled(true);

        // tell the adapter while the list is scrolling
        mNotificationsListView
                .setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView parent,
                            int scrollState) {
                        // Any non-idle state, touch scroll or fling, marks the adapter as
                        // scrolling; going idle records the first visible row and asks the adapter
                        // to redraw with scrolling turned off.
                        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            mNotificationsAdapter.isScrolling = true;
                        } else {
                            mCurPosition = parent.getFirstVisiblePosition();
                            mNotificationsAdapter.isScrolling = false;
                            mNotificationsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
                        // nothing to do
                    }
                });

        mMenuMoreover.setVisibility(View.VISIBLE);
        // The caller may pass a string resource id for the title; without that extra the generic
        // notifications title is used.
        mTitleTextView.setText(getIntent().getIntExtra(
                "com.welnetix.puublix.extra.title_screen_res_id", R.string.notifications));
        mHelpTextView.setText(R.string.notifications_list_help);
        FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
        case SYNC_PROGRESSBAR_DIALOG:
        case DELETE_PROGRESSBAR_DIALOG:
            if (mProgressDialogView == null) {
                mProgressDialogView = new ProgressDialog(this);
                mProgressDialogView.setCancelable(false);
                mProgressDialogView.setIndeterminate(true);
            }

            if (id == SYNC_PROGRESSBAR_DIALOG) {
                mProgressDialogView.setMessage(getResources().getString(
                        R.string.synchronizing));
            } else if (id == DELETE_PROGRESSBAR_DIALOG) {
                mProgressDialogView.setMessage(getResources().getString(
                        R.string.deleting));
            }

            dialog = mProgressDialogView;
            break;
        }

        return dialog;
    }

    /**
     * Builds the vertical quick-action menu with a refresh item and an organize item, the latter
     * shown with the delete icon because it opens the delete bar; the listener dispatches on the
     * action ids.
     */
    private void createQuickAction() {
        final Resources res = getResources();

        mQuickAction = new QuickAction(this, LinearLayout.VERTICAL);

        // add action items into QuickAction
        ActionItem refreshItem = new ActionItem(QA_ID_REFRESH,
                res.getString(R.string.qa_refresh),
                res.getDrawable(R.drawable.ic_menu_refresh));
        ActionItem organizeItem = new ActionItem(QA_ID_ORGANIZE,
                res.getString(R.string.qa_organize),
                res.getDrawable(R.drawable.ic_menu_delete));

        mQuickAction.addActionItem(refreshItem);
        mQuickAction.addActionItem(organizeItem);

        // set action click listener
        mQuickAction
                .setOnActionItemClickListener(quickActionOnItemClickListener);
    }

    /**
     * The position is resolved through the adapter, not mNotificationsList, so with a search
     * filter active the tapped row maps to the filtered item.
     */
    private AdapterView.OnItemClickListener notificationClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int position, long id) {
            // The tapped notification travels to the detail screen as an intent extra under the
            // notification key.
            Notification notificationClicked = mNotificationsAdapter
                    .getItem(position);
            // vibrar el dieponible y volcar notificacion cliqueado al activity
            Utils.vibrate(mContext);
            Intent i = new Intent(mContext, DetailNotificationActivity.class);

            i.putExtra("com.welnetix.puublix.extra.notification", notificationClicked);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_enter,
                    R.anim.activity_close_exit);

            // esperar un poco antes del cambio
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // ordenar la coleccion y refrescar el List Adapter
                    Collections.sort(mNotificationsList);
                    mNotificationsAdapter.notifyDataSetChanged();
                    updateFooterLeyend();
                }
            }, 500);
        }
    };

    /**
     * Picking a suggestion filters the main list by that suggestion's lowercased text and then
     * hides the soft keyboard.
     */
    private AdapterView.OnItemClickListener titleSuggestionsClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int position, long id) {
            mNotificationsAdapter.getFilter()
                    .filter(adapterView.getItemAtPosition(position).toString()
                            .toLowerCase());

            // close keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTextBoxView.getWindowToken(), 0);
        }
    };

    /**
     * Refresh starts a server sync; organize enters edit mode only when there is data and the edit
     * bar is not already open, otherwise it shows the no-data toast or does nothing.
     */
    private QuickAction.OnActionItemClickListener quickActionOnItemClickListener = new QuickAction.OnActionItemClickListener() {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // here we can filter which action item was clicked
            if (actionId == QA_ID_REFRESH) {
                requestUpdateDataToServer();
            } else if (actionId == QA_ID_ORGANIZE) {
                if (mNotificationsList == null
                        || mNotificationsList.size() == 0) {
                    showToast(R.string.no_data_2);
                } else if (!isEditBarOpen) {
                    switchFooterBar();
                    mNotificationsAdapter.activateEditMode();
                    mNotificationsAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Without a network only a toast is shown; otherwise the sync service is started with the
     * activity-request flag set, and the menu button is replaced by the spinning refresh icon
     * until onActivityResult restores it.
     */
    private void requestUpdateDataToServer() {
        if (!Utils.networkAvailable(mContext)) {
            showToast(R.string.error_network_not_available);
        } else {
            Intent intentService = new Intent(mContext,
                    ContentSyncService.class);
            intentService.putExtra("intent.extra.activity_request", true);
            startService(intentService);

            mMenuMoreover.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.startAnimation(mRotationRefresh);
        }
    }

    /**
     * Closing the edit bar happens at once, while opening waits 600 ms; the flag is flipped only
     * when the delayed runnable runs, so during that wait isEditBarOpen still reads false.
     */
    private void switchFooterBar(){
        if (isEditBarOpen) {
            changeViewVisibleState(
            		mEditControlsView, 
                    isEditBarOpen = !isEditBarOpen, false);
        } else {
            // esperar un poco antes del cambio
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    changeViewVisibleState(mEditControlsView,
                    		isEditBarOpen = !isEditBarOpen, false);
                }
            }, 600);
        }
    }
    
    /**
     * Shows or hides a view either with the platform fade or with a vertical slide of its own
     * height; when hiding, the view is set to GONE only in onAnimationEnd so the animation stays
     * visible.
     */
    private void changeViewVisibleState(final View view, boolean visible,
            boolean fadeAnim) {
        Animation anim = null;

        if (visible) {
            view.setVisibility(View.VISIBLE);

            if (fadeAnim) {
                anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            } else {
                // Slides in from one view-height below its place to its final place; a view of
                // height 120 moves from y offset 120 to 0, and a view never laid out has height 0
                // and appears without sliding.
                anim = new TranslateAnimation(0, 0, view.getHeight(), 0);
            }
        } else {
            if (fadeAnim) {
                anim = AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out);
            } else {
                anim = new TranslateAnimation(0, 0, 0, view.getHeight());
            }

            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }

        // Only the slide gets the explicit 500 ms duration and accelerating curve; the fade keeps
        // whatever timing the platform animation resource defines.
        if (!fadeAnim) {
            anim.setDuration(500);
            anim.setInterpolator(new AccelerateInterpolator(1));
        }

        view.startAnimation(anim);
    }	

    @Override
    public void onClick(View view) {
        // Cancelling search hides the bar, empties the text and clears the adapter filter with an
        // empty string so every row shows again, then brings the footer back and closes the
        // keyboard.
        if (view == mCancelSearchView) {
            changeViewVisibleState(mSearchContainerView,
                    isSearchBarOpen = !isSearchBarOpen, true);
            mSearchTextBoxView.setText("");
            mNotificationsAdapter.getFilter().filter("");
            mFooterLeyendTextView.setVisibility(View.VISIBLE);

            // close keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTextBoxView.getWindowToken(), 0);
        } else if (view == mDeleteView) {
            // Runs the delete on every row flagged as selected in the shared list.
            new DeleteNotificationsTask().execute();
        } else if (view == mMenuMoreover) {
            mQuickAction.show(view);
        } else if (view == mCancelEditView) {
            switchFooterBar();
            mNotificationsAdapter.deactivateEditMode();
            mNotificationsAdapter.notifyDataSetChanged();
        } else if (view == mNoDataView) {
            // Tapping the no-data message asks the server for fresh content, the same path as the
            // refresh quick action.
            requestUpdateDataToServer();
        } else if (view == mRetryLoadingDataView) {
            new LoadNotificationsTask().execute();
        } else if (view == mHeadBarLogoView) {
            closeActivity();
        } else if (view == mCloseHelpView) {
            Utils.hideAndAnimateView(mContext, mHelpContainerView);
        } else if (view == btnSearch) {
            // A list that is still null passes this check, so the search bar can open before any
            // load has finished; only an empty loaded list shows the no-data toast.
            if (mNotificationsList != null && mNotificationsList.size() == 0) {
                showToast(R.string.no_data_2);
            } else {
                // Opens the bar and hides the footer only when it is closed; focus goes to the
                // search box in both cases.
                if (!isSearchBarOpen) {
                    changeViewVisibleState(mSearchContainerView,
                    		isSearchBarOpen = !isSearchBarOpen, true);
                    mFooterLeyendTextView.setVisibility(View.GONE);
                }

                mSearchTextBoxView.requestFocus();
            }
        } else if (view == layoutInfo) {

			// Builds a dialog with a left title icon and dark background; the feature request must
			// come before setContentView, as the platform requires.
			final Dialog dialog = new Dialog(mContext);

			// Creamos el titulo para el dialog
			dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			dialog.setContentView(R.layout.dialog_informacion);
			dialog.setTitle("Información");

			// Icono del dialog

			dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
					R.drawable.ic_launcher);

			// Fondo del dialog

			dialog.getWindow().setBackgroundDrawable(

			mContext.getResources().getDrawable(R.drawable.azul_oscuro));

			TextView texto = (TextView) dialog.findViewById(R.id.textDesc);

			// Infantil and Primaria also get an image above the text, while Secundaria and
			// Bachillerato get only their text.
			if (categoria.equals("Infantil")) {
				texto.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.takingoff, 0, 0);
				texto.setText(mContext.getResources().getString(
						R.string.infantil_conocenos));
			} else if (categoria.equals("Primaria")) {
				texto.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.movingon, 0, 0);
				texto.setText(mContext.getResources().getString(
						R.string.primaria_conocenos));
			} else if (categoria.equals("Secundaria")) {
				texto.setText(mContext.getResources().getString(
						R.string.secundaria_conocenos));
			} else if (categoria.equals("Bachillerato")) {
				texto.setText(mContext.getResources().getString(
						R.string.bachillerato_conocenos));
			}

			Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelar);

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.vibrate(mContext);
					dialog.dismiss();
				}
			});
			dialog.show();

		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Stop rotation, its finished
            mRotationRefresh.cancel();
            mRefreshView.clearAnimation();
            mRefreshView.setVisibility(View.GONE);
            mMenuMoreover.setVisibility(View.VISIBLE);

            if (data.getAction().equals("com.welnetix.puublix.action.ACTION_SYNC_RESULT")) {
                // get the result status
                Bundle result = data.getExtras();
                if (result != null) {
                    ContentSyncService.SyncResult serviceResult = (ContentSyncService.SyncResult) result
                            .getSerializable("com.welnetix.puublix.extra.sync_service_result");

                    // Only a new-notifications result reloads the list; for example with 3 the
                    // plural resource picks its form for 3 and formats the number into the toast
                    // text.
                    if (serviceResult == ContentSyncService.SyncResult.NEW_NOTIFICATIONS) {
                        int numNotifications = result
                                .getInt("com.welnetix.puublix.extra.num_notifications");
                        String toastMsgUpdating = getResources()
                                .getQuantityString(
                                        R.plurals.notifications_available,
                                        numNotifications, numNotifications);

                        // reload notifications
                        new LoadNotificationsTask().execute();

                        Toast toast = Toast.makeText(mContext,
                                toastMsgUpdating, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (serviceResult == ContentSyncService.SyncResult.NO_UPDATES) {
                        showToast(R.string.no_updates, Gravity.CENTER);
                    } else if (serviceResult == ContentSyncService.SyncResult.INFO_NOT_AVAILABLE) {
                        showToast(R.string.info_not_available, Gravity.CENTER);
                    }
                }
            }
        }
    }

    /**
     * Counts all rows and those flagged new, then builds the footer from two plural strings; with
     * 5 rows of which 2 are new, the total text for 5 is followed by the new text for 2, and with
     * none new the second part is left out.
     */
    private void updateFooterLeyend() {
        int numTotalNews = 0;
        int numNews = 0;
        Notification notification;

        if (mNotificationsList != null) {
            for (int i = 0; i < mNotificationsList.size(); i++) {
                numTotalNews++;
                notification = mNotificationsList.get(i);

                if (notification.isNew()) {
                    numNews++;
                }
            }
        }

        // A zero count shows the no-data view, but nothing here hides it again when rows exist;
        // the load task does that.
        if (numTotalNews == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        }

        // update footer leyend
        String leyendText = getResources().getQuantityString(
                R.plurals.totalNumberOfNotifications, numTotalNews,
                numTotalNews);
        if (numNews > 0) {
            leyendText += getResources().getQuantityString(
                    R.plurals.numberOfNewNotifications, numNews, numNews);
        }
        mFooterLeyendTextView.setText(leyendText);
    }

    /**
     * Any add, update or delete broadcast reloads the whole list first, then shows a toast
     * matching the action.
     */
    public class ContentUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // reload notifications
            new LoadNotificationsTask().execute();

            // notify user
            if (intent.getAction().equals("com.welnetix.puublix.action.remote_add_notification")) {
                showToast(R.string.notify_added_notifications);
            } else if (intent.getAction().equals(
                    "com.welnetix.puublix.action.remote_update_notification")) {
                showToast(R.string.notify_updated_notifications);
            } else if (intent.getAction().equals(
                    "com.welnetix.puublix.action.remote_delete_notification")) {
                showToast(R.string.notify_deleted_notifications);
            }
        }
    }

    /**
     * Turns the sync service's result broadcast into the onActivityResult call that the activity
     * handles, passing the broadcast intent as the result data.
     */
    public class ContentSyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationsListActivity.this.onActivityResult(
                    1, RESULT_OK, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initialize data to the given filter
        new LoadNotificationsTask().execute();

        // register content update listener
        IntentFilter updateIntentFilters = new IntentFilter();
        updateIntentFilters.addAction("com.welnetix.puublix.action.remote_add_notification");
        updateIntentFilters
                .addAction("com.welnetix.puublix.action.remote_update_notification");
        updateIntentFilters
                .addAction("com.welnetix.puublix.action.remote_delete_notification");
        // Registration here is matched by the unregister calls in onPause; unregistering a
        // receiver that was never registered throws, so the two must stay paired.
        registerReceiver(mContentUpdateReceiver, updateIntentFilters);
        registerReceiver(mContentSyncReceiver, new IntentFilter(
                "com.welnetix.puublix.action.ACTION_SYNC_RESULT"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unregister content update listener
        unregisterReceiver(mContentUpdateReceiver);
        unregisterReceiver(mContentSyncReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RalnevanSDK.start(getApplicationContext(),"YOUR_RALNEVAN_APP_KEY", "YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // keep cur position
        outState.putInt(EXTRA_CUR_POSITION, mCurPosition);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mQuickAction.show(mMenuMoreover);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Finishes with the closing transition pair, so back and the logo tap animate the same way.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter,
                R.anim.activity_open_exit);
    }

    /**
     * Rebuilds mNotificationsList from the content provider using queryFilter. The rows are read
     * into the task's own list and handed over in onPostExecute, so loads that overlap never mix
     * their rows. The list object is cleared and reused, never replaced, because both adapters hold
     * a reference to it; a new list would leave them showing stale data.
     */
    private class LoadNotificationsTask extends
            AsyncTask<Void, Void, Integer> {
        /**
         * Rows collected by this task only; they are copied into the shared list in onPostExecute
         * on the main thread.
         */
        private final List<Notification> mLoaded = new ArrayList<Notification>();

        @Override
        protected void onPreExecute() {
            mNotificationsListView.setVisibility(View.GONE);
            mLoadingProgressbarView.setVisibility(View.VISIBLE);

            if (mContainerErrorControl.getVisibility() == View.VISIBLE) {
                mContainerErrorControl.setVisibility(View.GONE);
            }

            if (mNotificationsList == null) {
                mNotificationsList = new ArrayList<Notification>();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = LOAD_TASK_NO_NOTIFICATIONS;
            // Column names are read back by index into this array in the loop below, so the order
            // here must match the setter order there.
            String[] projection = new String[] {
                    "_id",
                    "version",
                    "id_category",
                    "created_at",
                    "start_date",
                    "end_date",
                    "cover_image",
                    "title",
                    "description",
                    "is_new" };

            // A missing filter skips the query entirely and leads to finish() in onPostExecute.
            if (queryFilter == null) {
                result = LOAD_TASK_FILTER_DESTROYED;
            } else {
                Cursor notifications;
                try {
                    // read notifications and build the list
                    notifications = getContentResolver().query(
                            NotificationsContract.Notifications.CONTENT_URI,
                            projection, queryFilter.getSelection(),
                            queryFilter.getSelectionArgs(),
                            queryFilter.getSortOrder());

                    // A null cursor leaves the result as no notifications; a non-empty cursor is
                    // marked found before the rows are read.
                    if (notifications != null) {
                        result = notifications.getCount() > 0
                                ? LOAD_TASK_FOUND_NOTIFICATIONS
                                : LOAD_TASK_NO_NOTIFICATIONS;

                        int pos;
                        Notification notification;
                        while (notifications.moveToNext()) {
                            // build each notification and add to list
                            notification = new Notification();
                            pos = notifications.getColumnIndex(projection[0]);
                            notification.set_id(notifications.getString(pos));
                            pos = notifications.getColumnIndex(projection[1]);
                            notification.setVersionCode(notifications.getInt(pos));
                            pos = notifications.getColumnIndex(projection[2]);
                            notification.setCategory(notifications.getInt(pos));
                            pos = notifications.getColumnIndex(projection[3]);
                            notification.setCreationDate(notifications.getLong(pos));
                            pos = notifications.getColumnIndex(projection[4]);
                            notification.setStartDate(notifications.getLong(pos));
                            pos = notifications.getColumnIndex(projection[5]);
                            notification.setEndDate(notifications.getLong(pos));
                            pos = notifications.getColumnIndex(projection[6]);
                            notification.setCoverImage(notifications.getString(pos));
                            pos = notifications.getColumnIndex(projection[7]);
                            notification.setTitle(notifications.getString(pos));
                            pos = notifications.getColumnIndex(projection[8]);
                            notification.setDescription(notifications.getString(pos));
                            pos = notifications.getColumnIndex(projection[9]);
                            // The is_new column is stored as an integer, and any value above zero
                            // counts as new.
                            notification.isNew(notifications.getInt(pos) > 0);

                            mLoaded.add(notification);
                        }

                        notifications.close();

                        // sort the list
                        Collections.sort(mLoaded);
                    }
                } catch (Exception e) {
                    Debug.LogError(e);
                    result = LOAD_TASK_INTERNAL_ERROR;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The shared list is replaced with this task's rows before the result is checked, so
            // every outcome, including finish, leaves it holding exactly what this load read.
            mLoadingProgressbarView.setVisibility(View.INVISIBLE);
            mNotificationsList.clear();
            mNotificationsList.addAll(mLoaded);

            if (result == LOAD_TASK_FILTER_DESTROYED) {
                finish();
            } else {
                if (result == LOAD_TASK_INTERNAL_ERROR) {
                    mNoDataView.setVisibility(View.GONE);
                    mContainerErrorControl.setVisibility(View.VISIBLE);
                } else if (result == LOAD_TASK_NO_NOTIFICATIONS) {
                    // With no rows the list view stays hidden from onPreExecute and only the
                    // no-data view is shown.
                    mNoDataView.setVisibility(View.VISIBLE);
                } else if (result == LOAD_TASK_FOUND_NOTIFICATIONS) {
                    // The first successful load creates both adapters around the shared list;
                    // later loads only notify the existing list adapter, since the list object is
                    // the same.
                    if (mNotificationsAdapter == null) {
                        mNotificationsAdapter = new NotificationsAdapter(
                                NotificationsListActivity.this, mNotificationsList);
                        mNotificationsTitleAdapter = new NotificationsTitleAdapter(
                                NotificationsListActivity.this,
                                R.layout.custom_drop_down, mNotificationsList);

                        mNotificationsListView.setAdapter(mNotificationsAdapter);
                        mSearchTextBoxView
                                .setAdapter(mNotificationsTitleAdapter);
                    } else {
                        mNotificationsAdapter.notifyDataSetChanged();
                    }

                    if (mNoDataView.getVisibility() == View.VISIBLE) {
                        mNoDataView.setVisibility(View.GONE);
                    }

                    if (mContainerErrorControl.getVisibility() == View.VISIBLE) {
                        mContainerErrorControl.setVisibility(View.GONE);
                    }

                    Animation anim = AnimationUtils.loadAnimation(mContext,
                            android.R.anim.fade_in);
                    mNotificationsListView.startAnimation(anim);
                    mNotificationsListView.setVisibility(View.VISIBLE);
                    // Restores the row recorded when scrolling last stopped or taken from saved
                    // state.
                    mNotificationsListView.setSelection(mCurPosition);
                }

                updateFooterLeyend();
            }
        }
    }

    /**
     * Deletes every selected notification. Each one is given the activity context before delete(),
     * and then all of them are removed from the shared list on the main thread, where the adapters
     * read it. The count returned drives the plural toast.
     */
    private class DeleteNotificationsTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Holds the rows deleted in the background so onPostExecute can drop exactly those from
         * the shared list.
         */
        private final List<Notification> elementsToDelete = new ArrayList<Notification>();

        @Override
        protected void onPreExecute() {
            showDialog(DELETE_PROGRESSBAR_DIALOG);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Notification currentNotification;

            for (int i = 0; i < mNotificationsList.size(); i++) {
                currentNotification = mNotificationsList.get(i);

                if (currentNotification.isSelected()) {
                    currentNotification.setContext(mContext);
                    currentNotification.delete();
                    elementsToDelete.add(currentNotification);
                }
            }

            return elementsToDelete.size();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Matches are removed here, after the loop and not inside it, so that index-based
            // iteration does not skip elements.
            mNotificationsList.removeAll(elementsToDelete);

            // removeDialog discards the dialog id, so onCreateDialog runs again the next time
            // either progress dialog is requested.
            if (mProgressDialogView != null && mProgressDialogView.isShowing()) {
                removeDialog(DELETE_PROGRESSBAR_DIALOG);
            }

            // An open search is closed and its text cleared so the rebuilt list is not shown
            // through an old filter.
            if (isSearchBarOpen) {
                // reset search container and refresh data
                mSearchTextBoxView.setText("");
                mFooterLeyendTextView.setVisibility(View.VISIBLE);

                changeViewVisibleState(mSearchContainerView,
                		isSearchBarOpen = !isSearchBarOpen, true);
            }

            // Fresh adapters are built around the same trimmed list and reattached to the list and
            // search box, then scrolling returns to the saved row.
            mNotificationsAdapter = new NotificationsAdapter(
                    NotificationsListActivity.this, mNotificationsList);
            mNotificationsTitleAdapter = new NotificationsTitleAdapter(
                    NotificationsListActivity.this, R.layout.custom_drop_down,
                    mNotificationsList);

            mNotificationsListView.setAdapter(mNotificationsAdapter);
            mNotificationsListView.setSelection(mCurPosition);
            mSearchTextBoxView.setAdapter(mNotificationsTitleAdapter);

            // hide delete bar
            switchFooterBar();

            // update footer leyend
            updateFooterLeyend();

            // The deleted count chooses the plural form; deleting 2 rows formats 2 into the
            // message.
            String toastMsgDeleted = getResources().getQuantityString(
                    R.plurals.deletedNotifications, result, result);
            Toast.makeText(mContext, toastMsgDeleted, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void showToast(int resId) {
    	Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
        showToast(resId, Gravity.BOTTOM);
    }

    /**
     * Shows a short toast at the given gravity with zero x and y offsets.
     */
    public void showToast(int resId, int gravity) {
        Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
