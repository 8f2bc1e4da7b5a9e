package com.app.photocollage;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.app.collage.photoframe.R;

public class MyApplication extends Application {
	public static final boolean IS_ENABLED = true;
	public static c_2 buildDisplayOptions() {
		d_2.a().d();
		d_2.a().h();

		c_2 options = new c_2.a_2().b(R.drawable.ic_no_image)  // resource or drawable
				.c(R.drawable.ic_no_image) // resource or drawable
				.d(R.drawable.ic_no_image) // resource or drawable
				.b(false)
				.d(false)
				.e(true)
				.d();
		return options;
	}


	public static c_2 buildRgb565DisplayOptions() {
		d_2.a().d();
		d_2.a().h();

		c_2 options = new c_2.a_2().b(R.drawable.ic_no_image)  // resource or drawable
				.c(R.drawable.ic_no_image) // resource or drawable
				.d(R.drawable.ic_no_image) // resource or drawable
				.b(true)
				.d(true)
				.e(true)
				.a(Bitmap.Config.RGB_565)
				.d();
		return options;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		}
	}

	private void initImageLoader() {
		e_2.a_2 builder = new e_2.a_2(this);
		builder.b(3).a().a(new com.a.a.a.b.a.c(52428800)).b(new c())
				.a(3).f(52428800).a(g.LIFO);

		d_2.a().a(builder.c());
	}
}
