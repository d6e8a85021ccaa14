package online.lanvavex.app.presentation.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A plain screen with its title. */
public class VoucherActivity extends AppCompatActivity {
}
