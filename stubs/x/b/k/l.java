// Shim: shrunk name of androidx.appcompat.app.AppCompatActivity; hands on to AndroidX appcompat.
package x.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class l extends AppCompatActivity {
}
