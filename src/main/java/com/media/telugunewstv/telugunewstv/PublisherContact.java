package com.media.telugunewstv.telugunewstv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The drawer's "contact us" screen for publishers: the mail button composes a mail to the
 * feedback address.
 */
public class PublisherContact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_contact);

        findViewById(R.id.contact_back).setOnClickListener(view -> finish());

        findViewById(R.id.contact_mail).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Telugu News Live TV Publisher");
            startActivity(intent);
        });
    }
}
