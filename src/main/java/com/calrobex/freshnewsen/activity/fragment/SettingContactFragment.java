/*
 * A contact screen. The phone and email buttons turn their own label text into tel: and mailto:
 * links opened with ACTION_VIEW. A third button shows the app name and the installed version from
 * the package manager.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrobex.freshnewsen.R;

public class SettingContactFragment extends Fragment implements View.OnClickListener {

    private Button telephoneButton, emailButton, appVersionButton;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contactView = inflater.inflate(R.layout.fragment_contact, container, false);

        telephoneButton = contactView.findViewById(R.id.telephoneButton);
        emailButton = contactView.findViewById(R.id.emailButton);
        appVersionButton = contactView.findViewById(R.id.appVersion);

        telephoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        try {
            // Looks up the versionName of this app's own package; if the lookup fails, the button
            // keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;

            appVersionButton.setText(getString(R.string.app_name) + " (Version: " + version + ")");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SettingContactFragment", e.getMessage());
        }

        return contactView;
    }

    @Override
    public void onClick(View view) {
        String url;
        Intent intent;
        if (view.equals(telephoneButton)) {
            // Example: the label "Tel: 012 345 678" becomes "tel:012345678". The prefix is removed
            // first, then every space is stripped.
            url = ("tel:" + telephoneButton.getText().toString().replace("Tel: ", "")).replace(" ", "");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else if (view.equals(emailButton)) {
            // The email label, minus any "Tel: " prefix, becomes the mailto address.
            url = "mailto:" + emailButton.getText().toString().replace("Tel: ", "");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

    }
}
