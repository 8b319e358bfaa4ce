/*
 * Lets the user edit a 4×5 color matrix in a grid of 20 number fields and see it applied to a
 * bundled drawable. The fields are built only after the GridLayout has been laid out, because
 * their size comes from its measured size, and they start as the identity matrix. A button tap
 * reads the fields into matrixValues, turning blanks and non-numbers into 0. It then draws the
 * source bitmap through a ColorMatrixColorFilter into a new bitmap shown in the same ImageView.
 */
package com.lantatia.video.ui.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantatia.video.R;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    //原始的图片
    Bitmap sourceBitmap;
    //用于显示图片以及预览的imageView
    ImageView imageView;
    //矩阵输入框
    GridLayout matrixLayout;
    //单元格的宽度和高度
    int cellWidth, cellHeight;
    //输入图像矩阵的输入框，一共20个输入框
    EditText[] inputs = new EditText[20];
    //将输入的数字存到这个浮点类型的一维数组中
    float[] matrixValues = new float[20];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        //读入原始的图片
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image);

        //初始化imageView
        imageView = (ImageView) findViewById(R.id.iv_photo);
        //初始化GridLayout
        matrixLayout = (GridLayout) findViewById(R.id.matrix_layout);
        //初始化按钮
        Button changeButton = (Button) findViewById(R.id.btn_change);
        Button resetButton = (Button) findViewById(R.id.btn_reset);

        //为按钮注册点击事件监听器
        changeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        //直接将原始图片显示到imageView中
        imageView.setImageBitmap(sourceBitmap);

        //在布局中，需要先获取到控件的寬度、高度后，才能对控件进行处理。如果控件的宽和高设置为随意部署（wrap_content）的，则其宽高就无法获取到了
        matrixLayout.post(new Runnable() {
            @Override
            public void run() {
                //单位格子的宽度是总的宽度/5
                cellWidth = matrixLayout.getWidth() / 5;
                //单位格子的高度是总的高度/4
                cellHeight = matrixLayout.getHeight() / 4;
                //为矩阵创建输入框
                createInputs();
                //为输入框赋初值（单位矩阵）
                resetMatrix();
            }
        });

    }

    /**
     * 为矩阵创建输入框函数
     */
    private void createInputs() {
        // inputs[i] feeds matrixValues[i], which ColorMatrix reads row by row, so index 5*r + c is
        // row r, column c; a grid 500 pixels wide gives cells 100 pixels wide.
        for (int i = 0; i < 20; i++) {
            //实例化一个输入框
            EditText editText = new EditText(this);
            //设置输入框只能输入数字
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            //将输入框放入输入框数组中
            inputs[i] = editText;
            //将输入框放到GridLayout上去
            matrixLayout.addView(editText, cellWidth, cellHeight);
        }
    }

    /**
     * 按照颜色矩阵的内容，读入矩阵，到浮点类型的一维数组中
     */
    private void readMatrix() {
        for (int i = 0; i < 20; i++) {
            //将 i 号输入框中的文字读出来
            String value = inputs[i].getText().toString();
            // getText().toString() never yields null. An empty box, or one that is no number, is
            // read as 0 and filled with "0", so the grid shows the values that were applied.
            boolean unValid = value == null || "".equals(value);
            //将矩阵中的每个元素读出来放到一维数组中去
            try {
                // The input type allows only digits and a decimal point, but a lone "." still
                // makes Float.valueOf throw, which is caught below.
                matrixValues[i] = unValid ? 0F : Float.valueOf(value);
            } catch (NumberFormatException e) {
                matrixValues[i] = 0F;
                unValid = true;
            }
            if (unValid) {
                inputs[i].setText("0");
            }
        }
    }

    /**
     * 恢复矩阵初值
     */
    private void resetMatrix() {
        for (int i = 0; i < 20; i++) {
            // Example: i = 0, 6, 12 and 18 are rows 0 to 3 at columns 0 to 3, so they get 1. Every
            // other cell, including the offset column 4, gets 0, which gives the identity matrix
            // that leaves colors unchanged.
            if (i % 6 == 0) {
                inputs[i].setText(String.valueOf(1));
            } else {
                inputs[i].setText(String.valueOf(0));
            }
        }
    }

    /**
     * 对图片应用矩阵的函数
     */
    private void applyMatrix() {
        //实例化一个和原始图像同样大小的空白图像appliedBitmap
        Bitmap appliedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        //实例化一个颜色矩阵
        ColorMatrix colorMatrix = new ColorMatrix();
        //将用户输入的颜色矩阵的内容，传给colorMatrix
        colorMatrix.set(matrixValues);
        //在空白图像上创建画布
        Canvas canvas = new Canvas(appliedBitmap);
        //创建一个画笔
        Paint paint = new Paint();
        //对画笔设置颜色矩阵
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        //用设置了颜色矩阵的画笔将原始图像画到空白图像上
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        //将最终的图像显示到imageView中
        imageView.setImageBitmap(appliedBitmap);
    }

    @Override
    public void onClick(View v) {
        // The reset button first restores the identity values; both buttons then read and apply
        // the fields, so reset also redraws the image with its colors unchanged.
        if (v.getId() != R.id.btn_change && v.getId() == R.id.btn_reset) {
            resetMatrix();
        }
        //读取用户输入的矩阵存到数组中
        readMatrix();
        //将图像应用矩阵
        applyMatrix();
    }
}
