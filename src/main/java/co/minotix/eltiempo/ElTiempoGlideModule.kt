package co.minotix.eltiempo

import com.bumptech.glide.module.AppGlideModule

/**
 * Módulo global de Glide.
 */
public class ElTiempoGlideModule : AppGlideModule()
