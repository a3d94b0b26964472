package com.torvero.nexus;

import java.util.Locale;

/**
 * As cores do relâmpago: três opções prontas ou um Hex livre.
 *
 * A cor é armazenada SEM alfa; os GUIs somam o alfa quando precisam.
 */
public final class LightningTheme {

    /** Tema "Padrão". */
    public static final int DEFAULT = 0xB8ECFF;
    /** A variação vermelha. */
    public static final int RED = 0xD01418;
    /** A variação amarela. */
    public static final int YELLOW = 0xFFE20F;

    /** Padrão primeiro: é a cor inicial. */
    public static final int[] CHOICES = {DEFAULT, RED, YELLOW};

    /**
     * The current stroke colour, always without alpha. Change it through setBase so that
     * lightningCore and bar stay derived from it.
     */
    public static int lightning = DEFAULT;
    /** Núcleo do brilho — mais claro que o traço. */
    public static int lightningCore = core(DEFAULT);
    /**
     * A escala da barra de velocidade. O Padrão cai no azul-gelo #8FDCFF;
     * as demais usam a própria cor do tema.
     */
    public static int bar = bar(DEFAULT);

    private LightningTheme() {
    }

    /** Troca a cor de todos os GUIs de uma vez. Recebe RGB (alfa é ignorado). */
    public static void setBase(int rgb) {
        // Alpha is masked off here so each GUI can add its own. lightningCore and bar must be
        // recomputed right after, or they keep the previous theme.
        lightning = rgb & 0x00FFFFFF;
        lightningCore = core(lightning);
        bar = bar(lightning);
    }

    public static boolean isChoice(int rgb) {
        for (int choice : CHOICES) {
            if (choice == (rgb & 0x00FFFFFF)) {
                return true;
            }
        }
        return false;
    }

    /** A cor como núcleo: clareada em direção ao branco. */
    public static int core(int rgb) {
        // Red mixes 30% toward white and every other colour 35%. For DEFAULT's red channel: 184 +
        // (255 - 184) × 0.35 = 208.85, which rounds to 209.
        return mix(rgb & 0x00FFFFFF, 0xFFFFFF, (rgb & 0x00FFFFFF) == RED ? 0.30 : 0.35);
    }

    /** A cor como escala da barra; o Padrão usa o azul-gelo. */
    public static int bar(int rgb) {
        return (rgb & 0x00FFFFFF) == DEFAULT ? 0x8FDCFF : (rgb & 0x00FFFFFF);
    }

    /** Seis dígitos maiúsculos, sem '#'. */
    public static String hex(int rgb) {
        return String.format(Locale.ROOT, "%06X", rgb & 0x00FFFFFF);
    }

    /**
     * Lê "#RRGGBB" ou "RRGGBB". Retorna {@code -1} se não for uma cor válida;
     * alfa nunca entra.
     */
    public static int parseHex(String text) {
        if (text == null) {
            return -1;
        }
        String clean = text.trim();
        if (clean.startsWith("#")) {
            clean = clean.substring(1);
        }
        if (clean.length() != 6) {
            return -1;
        }
        try {
            // Valid results are masked to 24 bits and are never negative, so -1 cannot be mistaken
            // for a colour. Non-hex characters throw and become -1.
            return Integer.parseInt(clean, 16) & 0x00FFFFFF;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Mistura em direção ao branco. */
    public static int lighten(int argb, double amount) {
        return mix(argb, 0xFFFFFF, amount);
    }

    /** Mistura em direção ao preto. */
    public static int darken(int argb, double factor) {
        // factor is the share of the colour kept. With 0.8, a channel of 200 becomes 200 - 200 ×
        // 0.2 = 160.
        return mix(argb, 0x000000, 1.0 - factor);
    }

    private static int mix(int argb, int towardsRgb, double amount) {
        // Alpha passes through unchanged; only the RGB channels move toward the target.
        int a = (argb >>> 24) & 0xFF;
        int r = channel((argb >> 16) & 0xFF, (towardsRgb >> 16) & 0xFF, amount);
        int g = channel((argb >> 8) & 0xFF, (towardsRgb >> 8) & 0xFF, amount);
        int b = channel(argb & 0xFF, towardsRgb & 0xFF, amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, double amount) {
        // Linear step rounded to the nearest integer. The result stays within 0..255 only for
        // amounts from 0 to 1.
        return (int) Math.round(from + (to - from) * amount);
    }
}
