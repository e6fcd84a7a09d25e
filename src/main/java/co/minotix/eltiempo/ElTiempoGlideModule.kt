package co.minotix.eltiempo

import wc.a_2

/**
 * Módulo global de Glide.
 */
public class ElTiempoGlideModule : a_2()
