package app.share;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import callbacks.ThemeUpdateBlock;

import composable.ComposableLambda;

import graphics.ColorKt;

import material.ColorScheme;
import material.ColorSchemesKt;
import material.DynamicColors;
import material.DynamicPalette;
import material.MaterialThemeKt;

import platform.CompositionLocals;

import runtime.ComposerImpl;
import runtime.RecomposeScope;

/**
 * Holds the app theme composable and the color its light fallback scheme starts from.
 */
public abstract class DynamicColorScheme {
    public static final int defaultFlags = 0;
    /**
     * First color of the light scheme used below Android 12.
     */
    public static final long seedColor = ColorKt.c(4282208184L);

    // Uses the system's dynamic colors on Android 12 and later, fixed colors before that.
    public static void DynamicTheme(final ComposableLambda content, ComposerImpl composerImpl, final int changed) {
        composerImpl.X(645218685);
        // MainScreenContent passes 6 for changed. 6 & 1 is 0 and 6 & 3 is 2, so the second
        // argument is false. When O returns false the theme body is skipped and R is called
        // instead.
        if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
            Configuration configuration = (Configuration) composerImpl.j(CompositionLocals.a);
            Context context = (Context) composerImpl.j(CompositionLocals.b);
            // 48 and 32 are the UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES bits. Night mode "no" and
            // "undefined" both give the light scheme.
            boolean darkTheme = (configuration.uiMode & 48) == 32;
            int sdkInt = Build.VERSION.SDK_INT;
            final ColorScheme colorScheme;
            // 31 is Android 12, the first level with system dynamic colors. 34 is Android 14,
            // which adds the system_* color resources read by name below. Levels 31 to 33 use
            // fields of the palette from DynamicColors.i instead.
            if (sdkInt >= 31) {
                if (darkTheme) {
                    if (sdkInt >= 34) {
                        // All arguments are positional longs, so swapping two still compiles but
                        // swaps their roles. The 5th, 21st and 22nd take light-set colors and the
                        // 25th is 0L. Every other argument comes from the dark set.
                        colorScheme = ColorSchemesKt.c(DynamicColors.j(context, android.R.color.system_primary_dark), DynamicColors.j(context, android.R.color.system_on_primary_dark), DynamicColors.j(context, android.R.color.system_primary_container_dark), DynamicColors.j(context, android.R.color.system_on_primary_container_dark), DynamicColors.j(context, android.R.color.system_primary_light), DynamicColors.j(context, android.R.color.system_secondary_dark), DynamicColors.j(context, android.R.color.system_on_secondary_dark), DynamicColors.j(context, android.R.color.system_secondary_container_dark), DynamicColors.j(context, android.R.color.system_on_secondary_container_dark), DynamicColors.j(context, android.R.color.system_tertiary_dark), DynamicColors.j(context, android.R.color.system_on_tertiary_dark), DynamicColors.j(context, android.R.color.system_tertiary_container_dark), DynamicColors.j(context, android.R.color.system_on_tertiary_container_dark), DynamicColors.j(context, android.R.color.system_background_dark), DynamicColors.j(context, android.R.color.system_on_background_dark), DynamicColors.j(context, android.R.color.system_surface_dark), DynamicColors.j(context, android.R.color.system_on_surface_dark), DynamicColors.j(context, android.R.color.system_surface_variant_dark), DynamicColors.j(context, android.R.color.system_on_surface_variant_dark), DynamicColors.j(context, android.R.color.system_primary_dark), DynamicColors.j(context, android.R.color.system_surface_light), DynamicColors.j(context, android.R.color.system_on_surface_light), DynamicColors.j(context, android.R.color.system_outline_dark), DynamicColors.j(context, android.R.color.system_outline_variant_dark), 0L, DynamicColors.j(context, android.R.color.system_surface_bright_dark), DynamicColors.j(context, android.R.color.system_surface_container_dark), DynamicColors.j(context, android.R.color.system_surface_container_high_dark), DynamicColors.j(context, android.R.color.system_surface_container_highest_dark), DynamicColors.j(context, android.R.color.system_surface_container_low_dark), DynamicColors.j(context, android.R.color.system_surface_container_lowest_dark), DynamicColors.j(context, android.R.color.system_surface_dim_dark), DynamicColors.j(context, android.R.color.system_primary_fixed), DynamicColors.j(context, android.R.color.system_primary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_primary_fixed), DynamicColors.j(context, android.R.color.system_on_primary_fixed_variant), DynamicColors.j(context, android.R.color.system_secondary_fixed), DynamicColors.j(context, android.R.color.system_secondary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_secondary_fixed), DynamicColors.j(context, android.R.color.system_on_secondary_fixed_variant), DynamicColors.j(context, android.R.color.system_tertiary_fixed), DynamicColors.j(context, android.R.color.system_tertiary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_tertiary_fixed), DynamicColors.j(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                    } else {
                        DynamicPalette palette = DynamicColors.i(context);
                        // The palette fields follow ColorSchemesKt.c's argument order, not the
                        // light branch's. s and g each fill two positions.
                        colorScheme = ColorSchemesKt.c(palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G, palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s, palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, palette.j, palette.l, palette.u, palette.m, palette.q, palette.p, palette.n, palette.r, palette.t, palette.s, palette.w, palette.x, palette.B, palette.z, palette.D, palette.E, palette.I, palette.G, palette.K, palette.L, palette.P, palette.N, 62914560, 0);
                    }
                } else if (sdkInt >= 34) {
                    // This mirrors the dark call: the 5th, 21st and 22nd arguments take dark-set
                    // colors and the 25th is 0L.
                    colorScheme = ColorSchemesKt.f(DynamicColors.j(context, android.R.color.system_primary_light), DynamicColors.j(context, android.R.color.system_on_primary_light), DynamicColors.j(context, android.R.color.system_primary_container_light), DynamicColors.j(context, android.R.color.system_on_primary_container_light), DynamicColors.j(context, android.R.color.system_primary_dark), DynamicColors.j(context, android.R.color.system_secondary_light), DynamicColors.j(context, android.R.color.system_on_secondary_light), DynamicColors.j(context, android.R.color.system_secondary_container_light), DynamicColors.j(context, android.R.color.system_on_secondary_container_light), DynamicColors.j(context, android.R.color.system_tertiary_light), DynamicColors.j(context, android.R.color.system_on_tertiary_light), DynamicColors.j(context, android.R.color.system_tertiary_container_light), DynamicColors.j(context, android.R.color.system_on_tertiary_container_light), DynamicColors.j(context, android.R.color.system_background_light), DynamicColors.j(context, android.R.color.system_on_background_light), DynamicColors.j(context, android.R.color.system_surface_light), DynamicColors.j(context, android.R.color.system_on_surface_light), DynamicColors.j(context, android.R.color.system_surface_variant_light), DynamicColors.j(context, android.R.color.system_on_surface_variant_light), DynamicColors.j(context, android.R.color.system_primary_light), DynamicColors.j(context, android.R.color.system_surface_dark), DynamicColors.j(context, android.R.color.system_on_surface_dark), DynamicColors.j(context, android.R.color.system_outline_light), DynamicColors.j(context, android.R.color.system_outline_variant_light), 0L, DynamicColors.j(context, android.R.color.system_surface_bright_light), DynamicColors.j(context, android.R.color.system_surface_container_light), DynamicColors.j(context, android.R.color.system_surface_container_high_light), DynamicColors.j(context, android.R.color.system_surface_container_highest_light), DynamicColors.j(context, android.R.color.system_surface_container_low_light), DynamicColors.j(context, android.R.color.system_surface_container_lowest_light), DynamicColors.j(context, android.R.color.system_surface_dim_light), DynamicColors.j(context, android.R.color.system_primary_fixed), DynamicColors.j(context, android.R.color.system_primary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_primary_fixed), DynamicColors.j(context, android.R.color.system_on_primary_fixed_variant), DynamicColors.j(context, android.R.color.system_secondary_fixed), DynamicColors.j(context, android.R.color.system_secondary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_secondary_fixed), DynamicColors.j(context, android.R.color.system_on_secondary_fixed_variant), DynamicColors.j(context, android.R.color.system_tertiary_fixed), DynamicColors.j(context, android.R.color.system_tertiary_fixed_dim), DynamicColors.j(context, android.R.color.system_on_tertiary_fixed), DynamicColors.j(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                } else {
                    DynamicPalette palette = DynamicColors.i(context);
                    // The fields line up with ColorSchemesKt.f's parameters. b and r each fill two
                    // positions.
                    colorScheme = ColorSchemesKt.f(palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D, palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b, palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, palette.k, palette.i, palette.u, palette.b, palette.e, palette.f, palette.g, palette.c, palette.a, palette.h, palette.w, palette.x, palette.B, palette.z, palette.D, palette.E, palette.I, palette.G, palette.K, palette.L, palette.P, palette.N, 62914560, 0);
                }
            } else {
                // Below Android 12 only the first color is given: a fixed value for dark and
                // seedColor for light. Every other color is 0L.
                colorScheme = darkTheme
                        ? ColorSchemesKt.c(ColorKt.c(4290429951L),
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, -2, 65535)
                        : ColorSchemesKt.f(seedColor,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, -2, 65535);
            }
            MaterialThemeKt.b(colorScheme, null, null, content, composerImpl, 3072);
        } else {
            composerImpl.R();
        }
        // This is reached on both paths, so the block is attached whether or not the theme body
        // ran.
        RecomposeScope scopeR = composerImpl.r();
        if (scopeR != null) {
            scopeR.d = new ThemeUpdateBlock(content, changed, 3);
        }
    }
}
