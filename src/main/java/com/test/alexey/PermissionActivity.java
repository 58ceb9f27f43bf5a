package com.test.alexey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    LottieAnimationView anim;
    TextView des;
    MaterialButton btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        anim = findViewById(R.id.anim);
        des = findViewById(R.id.des);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        if(TedPermission.isGranted(this,android.Manifest.permission.CAMERA)){
            grantedPermission();
        }
        else deniedPermission();
    }
    private void grantedPermission(){
        anim.setAnimation(R.raw.anim2);
        anim.playAnimation();
        des.setText(getString(R.string.des2));
        btn.setText(getString(R.string.btn2));
    }
    private void deniedPermission(){
        anim.setAnimation(R.raw.anim1);
        anim.playAnimation();
        des.setText(getString(R.string.des1));
        btn.setText(getString(R.string.btn1));
    }
    private void openNext(){
        if(UrlManager.getString(this)!=null)startActivity(new Intent(PermissionActivity.this, ViewActivity.class).putExtra("url", UrlManager.getString(PermissionActivity.this)));
        else startActivity(new Intent(PermissionActivity.this, CamActivity.class));
    }
    @Override
    public void onClick(View v) {
        if (TedPermission.isGranted(this,android.Manifest.permission.CAMERA)){
            openNext();
        }else TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        openNext();
                    }
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) { }
                })
                .setDeniedMessage("Для продолжения Вам необходимо дать доступ к видеокамере\n\nНастройки - > Разрешения")
                .setPermissions(android.Manifest.permission.CAMERA).check(); }
}
