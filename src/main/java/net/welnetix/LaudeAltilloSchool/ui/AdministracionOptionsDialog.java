/*
 * Presents two PDF choices and, for the chosen one, either opens the stored copy or downloads it
 * first in a background task. The choice reaches showPdf and DownloadPDF through the urlPdf and
 * archivo fields, which must be set before either runs. Both build the same external-storage path
 * from archivo. The dialog finishes right after each choice, and a started download still
 * completes and then opens the file.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.Downloader;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

/**
 * Dialog-style activity offering two PDFs. Each is opened from external storage under
 * /pdf/<name>.pdf, or downloaded there first when it is missing or empty, as a download that
 * was interrupted leaves it.
 */
public class AdministracionOptionsDialog extends Activity implements View.OnClickListener
{
    private Context mContext 	= this;
    /**
     * urlPdf and archivo are written by onClick and read later by DownloadPDF on its background
     * thread and by showPdf.
     */
    private String urlPdf		= "";
    private String archivo		= "";
    private ViewGroup mLayoutRootNode;
    private View mCancelButton;
    private View mPdfTextView1;
    private View mPdfTextView2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pdf_options);
        overridePendingTransition(R.anim.slidein_bottom_to_up, 0);

        setupWidgets();
    }

    private void setupWidgets()
    {
        mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
        mCancelButton = findViewById(R.id.btnCancel);
        mPdfTextView2 = findViewById(R.id.txtPhone2);
        mPdfTextView1 = findViewById(R.id.txtPhone1);


        mCancelButton.setOnClickListener(this);
        mPdfTextView2.setOnClickListener(this);
        mPdfTextView1.setOnClickListener(this);

        FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);
    }

    @Override
    public void onClick(View view)
    {
        if (view == mCancelButton)
        {
            closeActivity();
        }
        else if (view == mPdfTextView1)
        {
            urlPdf= "http://files.example/pdf/matricula.pdf";
            archivo = "matricula";

            File file = new File(Environment.getExternalStorageDirectory() + "/pdf/" + archivo + ".pdf");

            // File.length() is 0 both for a missing file and for an empty one, so either case
            // starts a new download.
            if (file.length() > 0)
            {
                showPdf();
            }
            else
            {
                new DownloadPDF().execute();
            }
            // Closing does not cancel the task: DownloadPDF is an inner class holding this
            // activity, and its onPostExecute still calls showPdf.
            closeActivity();

        }
        else if (view == mPdfTextView2)
        {
            urlPdf = "http://files.example/pdf/autorizacion.pdf";
            archivo = "autorizacion";

            File file = new File(Environment.getExternalStorageDirectory() + "/pdf/" + archivo + ".pdf");

            if (file.length() > 0)
            {
                showPdf();
            }
            else
            {
                new DownloadPDF().execute();
            }
            closeActivity();

        }

    }

    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

    private void closeActivity()
    {
        finish();
        overridePendingTransition(0, R.anim.slideout_up_to_bottom);
    }

    /**
     * Opens the file with any PDF viewer; when none is installed, a toast asks for one.
     */
    public void showPdf()
    {
        File file = new File(Environment.getExternalStorageDirectory() + "/pdf/" + archivo + ".pdf");
        PackageManager packageManager = mContext.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        packageManager.queryIntentActivities(testIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(mContext, "¡Error! Necesita un lector de PDF...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes no parameters and returns null; the target comes from the outer fields, so execute()
     * is called without arguments.
     */
    private class DownloadPDF extends AsyncTask<String, Void, String>
    {
        @Override protected String doInBackground(String... params)
        {
            String extStorageDir = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDir, "pdf");
            // mkdir creates the pdf folder when it is missing; its false result when the folder
            // already exists is ignored.
            folder.mkdir();

            File file = new File(folder, archivo + ".pdf");
            try
            {
                // An IOException here is only printed, and the download is still attempted into
                // the same file.
                file.createNewFile();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }

            // Runs on the worker thread, so the network transfer stays off the UI thread.
            Downloader.DownloadFile(urlPdf, file);

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Runs on the UI thread after the download; any exception from showPdf, not only a
            // missing viewer, ends in the same toast.
            try
            {
                showPdf();
            }catch(Exception ex)
            {
                Toast.makeText(mContext, "¡Error! Necesita un lector de PDF...", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before the background work starts.
            Toast.makeText(mContext, "Descargando archivo PDF...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
}
