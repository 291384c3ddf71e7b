package model;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class ConfigItem {
    private String path;
    private String key;
    private String label;
    private int level = -1; // 默认级别
    private boolean enabled = false; // 默认关闭

    // 用于从Builder对象初始化
    public ConfigItem(final Builder builder) {
        this.level = builder.level;
        this.label = builder.label;
        this.enabled = builder.enabled;
        this.path = builder.path;
        this.key =builder.key;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPath() {
        return path;
    }
    public String getKey() {
        return key;
    }
    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }


    @Override
    public String toString() {
        return DecryptStringKt.decrypt(new byte[]{}, 11) + level
                + DecryptStringKt.decrypt(new byte[]{}, 185) + label + "'"
                + DecryptStringKt.decrypt(new byte[]{}, 223)
                + enabled + NativeStringDecoder.decode(new byte[]{}, 106)
                + path + "'"
                + NativeStringDecoder.decode(new byte[]{}, 25) + key
                + "'}";
    }

    public static class Builder {
        private int level = -1;
        private String key;
        private String label;
        private boolean enabled = false;
        private String path;
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        public String getPath() {
            return path;
        }
        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }
        public String getLabel() {
            return label;
        }
        public String getKey() {
            return key;
        }
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        public boolean isEnabled() {
            return enabled;
        }
        public int getLevel() {
            return level;
        }
        public Builder setKey(String key){
            this.key =key;
            return this;
        }
        public ConfigItem build() {
            return new ConfigItem(this);
        }
    }
}
