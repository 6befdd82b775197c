/*
 * Builds the about screen: the layout is inflated, ButterKnife fills the annotated view fields,
 * the texts come from string resources plus a fixed version string, and showPublicationDate then
 * adds a build date read from the installed package. That date is shown in the Persian calendar
 * when the app language is Farsi and in the Gregorian calendar when it is English. Any failure
 * while reading the package leaves the date view as the layout defines it.
 */
package com.telvevan.atihamrah.fragment.aboutUs;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.util.persianDate.GregorianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDateConverter;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.joda.time.DateTime;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

public class AboutUsFragment extends Fragment
{
    @BindView(R.id.im_logo) ImageView im_logo;

    @BindView(R.id.tv_title) CTextView tv_title;
    @BindView(R.id.tv_version) CTextView tv_version;
    @BindView(R.id.tv_publication_date) CTextView tv_publication_date;
    @BindView(R.id.tv_tadbir) CTextView tv_tadbir;
    @BindView(R.id.tv_sefr_yek) CTextView tv_sefr_yek;
    @BindView(R.id.tv_criteria) CTextView tv_criteria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding must come before any use of the fields below, which stay null until the
        // generated AboutUsUnbinder assigns them.
        ButterKnife.bind(this, rootView);

        im_logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_login));
        tv_title.setText(getResources().getString(R.string.b_about_us_app_name));
        tv_tadbir.setText(getResources().getString(R.string.b_about_us_tadbir));
        tv_sefr_yek.setText(getResources().getString(R.string.b_about_us_sefryek));
        tv_criteria.setText(getResources().getString(R.string.b_about_us_criteria));

        // The version shown is this literal, so it must be edited by hand for each release.
        tv_version.setText("1.2.0");

        showPublicationDate();

        return rootView;
    }

    /**
     * Produces year/month/day with no zero padding. For example, a dex entry dated 21 March 2019
     * shows as 2019/3/21 in English and, after conversion, as 1398/1/1 in Farsi.
     */
    private void showPublicationDate()
    {
        String date;
        try
        {
            // the publication date is the time of the classes.dex entry inside the installed APK
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0);
            // sourceDir is the path of the installed APK file, which is a zip archive.
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            // If the archive has no such entry, getEntry returns null and this call throws; the
            // last catch swallows it, so no date is set.
            long time = ze.getTime();
            // Joda converts the epoch milliseconds in the device's default time zone, so the day
            // can differ from the UTC day.
            DateTime jodaTime = new DateTime(time);


            // The zeros remain if the language is neither Farsi nor English, which gives the text
            // 0/0/0.
            int year = 0, month = 0, day = 0;
            if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                // Joda months are 1-based, matching the month the Gregorian-to-Persian converter
                // receives here.
                PersianDate persianDate = PersianDateConverter.toPersianDate(new GregorianDate(jodaTime.getYear(), jodaTime.getMonthOfYear(), jodaTime.getDayOfMonth()));
                year = persianDate.getYear();
                month = persianDate.getMonth();
                day = persianDate.getDay();
            } else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                year = jodaTime.getYear();
                month = jodaTime.getMonthOfYear();
                day = jodaTime.getDayOfMonth();
            }

            date = year + "/" + month + "/" + day;

            tv_publication_date.setText(date);
        }
        catch (IOException e)
        {
        }
        catch (Exception ignored){}
    }
}
