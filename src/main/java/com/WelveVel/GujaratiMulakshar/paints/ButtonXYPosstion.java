/*
 * Mutable holder for a button's x and y position as floats, read and changed through plain getters
 * and setters.
 */
package com.WelveVel.GujaratiMulakshar.paints;

public class ButtonXYPosstion {
    private float btnPosX;
    private float btnPosY;

    public ButtonXYPosstion(float btnPosX, float btnPosY) {

        this.btnPosX = btnPosX;
        this.btnPosY = btnPosY;
    }

    public float getBtnPosX() {
        return btnPosX;
    }

    public void setBtnPosX(float btnPosX) {
        this.btnPosX = btnPosX;
    }

    public float getBtnPosY() {
        return btnPosY;
    }

    public void setBtnPosY(float btnPosY) {
        this.btnPosY = btnPosY;
    }
}
