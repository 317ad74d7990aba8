/*
 * Fills one map, when the class is loaded, that maps each Portuguese interface label to its
 * English and Spanish forms. The table is read only once, in the static initializer, and the map
 * is not changed afterwards within this class.
 */
package unnamed;

import java.util.HashMap;

public abstract class UiStrings {
    /**
     * Keys are the Portuguese labels exactly as written, including case and symbols. Each value is
     * a String[2] holding English at index 0 and Spanish at index 1. The map is a raw HashMap, so
     * callers must cast the values.
     */
    public static final HashMap translations = new HashMap();

    static {
        // Each row must list Portuguese, English and Spanish in that order, because the loop reads
        // the columns by position.
        String[][] uiTexts =
        {
                { "CANAIS", "CHANNELS", "CANALES" }, { "FILMES", "MOVIES", "PELÍCULAS" },

                { "SÉRIES", "SERIES", "SERIES" },

                { "ANIMES", "ANIME", "ANIME" }, { "HISTÓRICO", "HISTORY", "HISTORIAL" },

                { "BUSCA GLOBAL", "GLOBAL SEARCH", "BÚSQUEDA GLOBAL" },

                { "CONFIGURAÇÕES", "SETTINGS", "AJUSTES" },
                { "CONTA E SUPORTE", "ACCOUNT & SUPPORT", "CUENTA Y SOPORTE" },


                { "CANAIS AO VIVO", "LIVE TV", "TV EN VIVO" }, { "Todos", "All", "Todos" },
                { "★ Favoritos", "★ Favorites", "★ Favoritos" }, { "Recentes", "Recent", "Recientes" },
                { "Continuar assistindo", "Continue watching", "Seguir viendo" }, { "CONTINUAR ASSISTINDO", "CONTINUE WATCHING", "SEGUIR VIENDO" },
                { "CONTINUAR", "CONTINUE", "CONTINUAR" }, { "TEMPORADAS", "SEASONS", "TEMPORADAS" }, { "▶ ASSISTIR", "▶ WATCH", "▶ VER" },
                { "Voltar", "Back", "Volver" }, { "⌂ Início", "⌂ Home", "⌂ Inicio" }, { "Usuário", "Username", "Usuario" }, { "Senha", "Password", "Contraseña" }, { "ENTRAR", "SIGN IN", "ENTRAR" },
                { "Salvar acesso", "Remember me", "Guardar acceso" }, { "Mostrar", "Show", "Mostrar" },
                { "BEM-VINDO AO LUMI PLAY", "WELCOME TO LUMI PLAY", "BIENVENIDO A LUMI PLAY" }, { "Buscar nesta seção", "Search this section", "Buscar en esta sección" },
                { "Busque canais, filmes e séries", "Search channels, movies and series", "Buscar canales, películas y series" },
                { "Atualizar conteúdo", "Refresh content", "Actualizar contenido" }, { "Tela cheia", "Fullscreen", "Pantalla completa" }, { "Áudio", "Audio", "Audio" },
                { "Legendas", "Subtitles", "Subtítulos" }, { "Resolução", "Resolution", "Resolución" }, { "Trocar acesso", "Switch account", "Cambiar cuenta" },
                { "Próximo ▶", "Next ▶", "Siguiente ▶" }, { "◀ Anterior", "◀ Previous", "◀ Anterior" }, { "Limpar histórico", "Clear history", "Borrar historial" },
                { "CANAIS RECENTES", "RECENT CHANNELS", "CANALES RECIENTES" }, { "Limpar cache", "Clear cache", "Borrar caché" },
                { "Controle parental · alterar PIN", "Parental controls · change PIN", "Control parental · cambiar PIN" }, { "Player externo opcional", "External player", "Reproductor externo" },
                { "Atualização automática", "Automatic refresh", "Actualización automática" }, { "Avançar episódio automaticamente", "Automatically play next episode", "Reproducir siguiente episodio" },
                { "Relógio de 12 horas", "12-hour clock", "Reloj de 12 horas" }, { "Legendas ativadas", "Enable subtitles", "Activar subtítulos" }, { "Tipo de dispositivo", "Device type", "Tipo de dispositivo" },
        };
        // Chave em português; valor com as versões em inglês e espanhol
        int i = 0;
        // The bound equals the current 45 rows. A row added after the 45th is ignored unless the
        // bound is raised, and removing rows would throw during class initialisation.
        while (i < 45) {
            String label = uiTexts[i][0];
            // A new pair is built for each row, so the map values share no arrays with the table.
            String[] translation = new String[2];
            translation[0] = uiTexts[i][1];
            translation[1] = uiTexts[i][2];
            // A repeated Portuguese label would replace the earlier translation pair.
            translations.put(label, translation);
            i++;
        }
    }
}
