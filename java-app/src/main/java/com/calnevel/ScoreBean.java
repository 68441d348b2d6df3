package com.calnevel;

/** Score posted by ScoreView: percentage, its drop since the last post, and the per-mille rise. */
public class ScoreBean {
    private int maxFraction, minFracion, textFracion;

    public void setMaxFraction(int maxFraction) { this.maxFraction = maxFraction; }
    public void setMinFracion(int minFracion) { this.minFracion = minFracion; }
    public void setTextFracion(int textFracion) { this.textFracion = textFracion; }
}
