/*
 * Shows a static administration screen: a header titled with category4 and a text view filled from
 * the administracion string, with the app font applied to every view under the root. Tapping the
 * header logo or pressing back closes the screen through one path, which also vibrates and plays
 * the close animation.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class AdministracionActivity extends Activity implements View.OnClickListener
{
    /**
     * Field initializers run when the instance is constructed, so mContext refers to this activity
     * itself.
     */
    private Context mContext		 		= this;
    private ViewGroup mLayoutRootNode	    = null;
    private View mHeadBarView				= null;
    private TextView mHeadText				= null;
    private TextView textoAdministracion	= null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_administracion);

        mLayoutRootNode		= (ViewGroup) findViewById(R.id.rootNode);
        mHeadText			= (TextView)  findViewById(R.id.titleScreen);

        mHeadText.setText(R.string.category4);

        mHeadBarView		= findViewById(R.id.logoEmpresa);

        mHeadBarView.setOnClickListener(this);

        textoAdministracion=(TextView) findViewById(R.id.textoAdministracion);
        textoAdministracion.setText(mContext.getResources().getString(R.string.administracion));

        FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);
    }

    @Override
    public void onClick(View view)
    {
        if (view == mHeadBarView)
        {
            closeActivity();
        }
    }

    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

    /**
     * overridePendingTransition is called right after finish so the custom close animation
     * replaces the default one.
     */
    private void closeActivity()
    {
        finish();
        Utils.vibrate(getApplicationContext());
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
    }
}
