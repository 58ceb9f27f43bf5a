package com.test.alexey;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.randomvideo.chatrouletka.permission.C2D_MESSAGE";
    }
}
