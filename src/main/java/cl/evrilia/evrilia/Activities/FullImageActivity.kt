package cl.evrilia.evrilia.Activities

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import cl.evrilia.evrilia.R

import com.bumptech.glide.Glide

/**
 * Shows a news slide's image full size. The caller puts the image URL under "photo_url".
 */
class FullImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_image)
        Glide.with(this).load(intent.getStringExtra("photo_url")).into(findViewById<ImageView>(R.id.iv_photo))
    }
}
