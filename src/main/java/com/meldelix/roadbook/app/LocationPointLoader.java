/*
 * Reads the bundled asset of recorded track points, one comma-separated point per line, into a
 * list of LocationPoint in file order. The columns are longitude, latitude, speed, accuracy,
 * bearing and time, and lines with fewer than six fields are skipped.
 */
package com.meldelix.roadbook.app;

import android.content.Context;
import android.content.res.AssetManager;

import com.meldelix.roadbook.model.LocationPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocationPointLoader {
    /**
     * A missing or unreadable asset is printed and yields the points read so far, which is an
     * empty list if the open failed. A field that is not a number throws NumberFormatException,
     * which is not caught here and reaches the caller.
     */
    public static List<LocationPoint> loadLocationPoints(Context context, int bearingOffset) {
        List<LocationPoint> pointList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            inputStream = assetManager.open("random_audio_points.txt");
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                String[] split = line.split(",");
                if (split.length > 5) {
                    LocationPoint point = new LocationPoint();
                    point.lat = Double.parseDouble(split[1]);
                    // Longitude comes first: the line "10.5,20.25,3,4,90,1000" yields lon 10.5,
                    // lat 20.25, speed 3, accuracy 4, bearing 90 and time 1000.
                    point.lon = Double.parseDouble(split[0]);
                    point.speed = Float.parseFloat(split[2]);
                    point.accuracy = Float.parseFloat(split[3]);
                    point.bearing = Float.parseFloat(split[4]);
                    point.time = Long.parseLong(split[5]);
                    pointList.add(point);
                }
            }

            // 关闭所有IO对象
            reader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return pointList;
    }
}
